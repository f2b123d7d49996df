/*
 * Contract for turning the parser's current JSON input into an object of the requested type, with
 * fieldName passed along as context.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * JSON反序列化接口
 */
public interface Deserializer {
    <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName);

    int getFlags();
}
