package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public class IntegerSerializer implements ValueWriter, Deserializer {
    public static IntegerSerializer instance = new IntegerSerializer();

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter2 out = serializer.out;
        Number value = (Number) object;
        if (value == null) {
            out.writeNull(Nq.WriteNullNumberAsZero);
        } else {
            // A Long keeps its full width. Every other Number is narrowed by intValue, so a Double
            // of 3.9 is written as 3.
            if (object instanceof Long) {
                out.writeLong(value.longValue());
            } else {
                out.writeInt(value.intValue());
            }

            // With class names enabled, an extra marker is written after the digits for Byte and
            // Short only.
            if (out.isEnabled(Nq.WriteClassName)) {
                Class<?> clazz = value.getClass();
                if (clazz == Byte.class) {
                    out.write(66);
                } else if (clazz == Short.class) {
                    out.write(83);
                }
            }

        }
    }

    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type clazz, Object fieldName) {
        JsonLexer lexer = parser.lexer;
        int token = lexer.token();
        // This token yields null, and the lexer is advanced before returning.
        if (token == 8) {
            lexer.nextToken(16);
            return null;
        } else {
            Integer intObj;
            try {
                if (token == 2) {
                    intObj = lexer.intValue();
                    lexer.nextToken(16);
                } else if (token == 3) {
                    intObj = Vr.parseInt(lexer.numberString());
                    lexer.nextToken(16);
                } else if (token == 12) {
                    JsonMap object = new JsonMap(true);
                    parser.parseObject(object);
                    intObj = Vr.castToInteger(object);
                } else {
                    intObj = Vr.castToInteger(parser.parse());
                }
            } catch (Exception e) {
                String msg;
                if (fieldName != null) {
                    msg = "parseInt error, field : " + fieldName;
                } else {
                    msg = "parseInt error";
                }

                throw new ApiException3(msg, e);
            }

            // An AtomicInteger target gets a new wrapper. Every other target receives the Integer
            // itself.
            return (T) (clazz == AtomicInteger.class ? new AtomicInteger(intObj) : intObj);
        }
    }

    @Override
    public int getFlags() {
        return 2;
    }
}
