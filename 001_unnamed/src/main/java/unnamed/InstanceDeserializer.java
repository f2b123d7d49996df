/*
 * Deserializes a JSON object into a fresh instance of the configured TypedValueMap class. The
 * instance is created reflectively with its no-argument constructor and then filled by the parser
 * under the given field name.
 */
package unnamed;

import java.lang.reflect.Type;

public class InstanceDeserializer implements Deserializer {

    public final Class<TypedValueMap> type;

    public InstanceDeserializer(Class<TypedValueMap> type) {
        this.type = type;
    }

    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName) {
        TypedValueMap instance;

        try {
            instance = this.type.newInstance();
        } catch (Exception e) {
            // Any instantiation failure becomes an ApiException3.
            throw new ApiException3("craete instance error");
        }

        return (T) parser.parseObject(instance, fieldName);
    }

    @Override
    public int getFlags() {
        return 12;
    }
}
