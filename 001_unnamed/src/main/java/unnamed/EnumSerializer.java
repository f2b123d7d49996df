package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class EnumSerializer implements ValueWriter {
    public static final EnumSerializer instance = new EnumSerializer();

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int flags) throws IOException {
        // The field name, declared type and flags are ignored, so every enum is written the same
        // way.
        serializer.out.a((Enum)object);
    }
}
