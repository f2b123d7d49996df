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
        try {
            // The field is searched only on the object's own class. Any exception here, including
            // from the map writer, results in JSON null instead of an error.
            field = object.getClass().getDeclaredField("map");
            // Only private fields are made accessible; other fields are read directly.
            if (Modifier.isPrivate(field.getModifiers())) {
                field.setAccessible(true);
            }
            mw.writeValue(serializer, field.get(object), fieldName, fieldType, features);
        } catch (Exception e) {
            out.writeNull();
        }
    }
}
