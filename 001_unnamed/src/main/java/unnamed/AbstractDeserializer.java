package unnamed;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer implements Deserializer {
    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName) {
        // The short form delegates with no format string and zero feature flags.
        return this.deserialize(parser, type, fieldName, null, 0);
    }

    public abstract <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName, String format,
                                      int features);
}
