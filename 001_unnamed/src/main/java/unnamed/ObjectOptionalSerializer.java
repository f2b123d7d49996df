/*
 * Converts between JSON values and the java.util optional types. deserialize compares the target
 * type with the three primitive optionals and parses a boxed number for them. Any other type is
 * read as Optional of the type from TypeUtils.unwrapOptional. A null parse result gives an empty
 * optional. writeValue writes the present value or JSON null, and throws for anything outside the
 * four types.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

public class ObjectOptionalSerializer implements ValueWriter, Deserializer {
    /**
     * The class keeps no state of its own, so one shared object can serve every caller.
     */
    public static ObjectOptionalSerializer instance = new ObjectOptionalSerializer();

    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName) {
        // An identity check, so only the exact OptionalInt class matches; every other Type,
        // including parameterized ones, falls through to the generic Optional branch.
        if (type == OptionalInt.class) {
            // When the converted value is null the result is an empty OptionalInt; otherwise it is
            // unboxed into OptionalInt.of.
            Integer val = TypeUtils.toInteger(parser.parseAs(Integer.class));
            if (val == null) {
                return (T) OptionalInt.empty();
            } else {
                return (T) OptionalInt.of(val);
            }
        }

        if (type == OptionalLong.class) {
            Long val = TypeUtils.toLong(parser.parseAs(Long.class));
            if (val == null) {
                return (T) OptionalLong.empty();
            } else {
                return (T) OptionalLong.of(val);
            }
        }

        if (type == OptionalDouble.class) {
            Double val = TypeUtils.toDouble(parser.parseAs(Double.class));
            if (val == null) {
                return (T) OptionalDouble.empty();
            } else {
                return (T) OptionalDouble.of(val);
            }
        }

        // Optional.of rejects null, so a null parse must take the empty branch below.
        Object val = parser.parseValue(TypeUtils.unwrapOptional(type));
        if (val == null) {
            return (T) Optional.empty();
        } else {
            return (T) Optional.of(val);
        }
    }

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {
        // A null object is written as JSON null, the same output as an empty optional.
        if (object == null) {
            serializer.writeNull();
            return;
        }

        if (object instanceof Optional) {
            Optional<?> value = (Optional<?>) object;
            // An empty Optional goes through the same write call, with null as the value.
            Object val = value.isPresent() ? value.get() : null;
            serializer.write(val);
            return;
        }

        if (object instanceof OptionalDouble) {
            OptionalDouble value = (OptionalDouble) object;
            if (value.isPresent()) {
                double val = value.getAsDouble();
                serializer.write(val);
            } else {
                serializer.writeNull();
            }

            return;
        }

        if (object instanceof OptionalInt) {
            OptionalInt value = (OptionalInt) object;
            if (value.isPresent()) {
                int val = value.getAsInt();
                // The int is written straight to the output stream as a number, bypassing
                // serializer.write; the long branch below does the same.
                serializer.out.writeInt(val);
            } else {
                serializer.writeNull();
            }

            return;
        }

        if (object instanceof OptionalLong) {
            OptionalLong value = (OptionalLong) object;
            if (value.isPresent()) {
                long val = value.getAsLong();
                serializer.out.writeLong(val);
            } else {
                serializer.writeNull();
            }

            return;
        }

        // Any object that is none of the four optional types ends here, and the message names its
        // class.
        throw new ApiException3("not support optional : " + object.getClass());
    }

    @Override
    public int getFlags() {
        return 12;
    }
}
