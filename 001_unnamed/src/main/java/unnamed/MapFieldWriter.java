package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * 序列化对象中的map字段
 */
public class MapFieldWriter implements ValueWriter {

    public static final MapFieldWriter instance = new MapFieldWriter();

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter2 out = serializer.out;
        MapValueWriter mw = MapValueWriter.instance;
        Field field;
        Object value;
        try {
            // The field is searched only on the object's own class. A reflection failure here
            // results in JSON null instead of an error.
            field = object.getClass().getDeclaredField("map");
            // Non-public fields are made accessible; public fields are read directly.
            if (!Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
            }
            value = field.get(object);
        } catch (Exception e) {
            out.writeNull();
            return;
        }
        mw.writeValue(serializer, value, fieldName, fieldType, features);
    }
}
