/*
 * Serializer and deserializer for multimaps. writeValue writes a Multimap as its asMap view, so
 * each key maps to the collection of its values, and deserialize rebuilds an ArrayListMultimap
 * from a parsed JSON object. A shared instance is kept in instance.
 */
package unnamed;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultimapCodec implements ValueWriter, Deserializer {
    public static MultimapCodec instance = new MultimapCodec();

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType,
            int features) throws IOException {
        JsonWriter2 out = serializer.out;
        // Any object that is not a Multimap writes nothing.
        if (object instanceof Multimap) {
            Multimap<?, ?> map = (Multimap<?, ?>) object;
            serializer.write(map.asMap());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName) {
        // The raw type is taken so that ArrayListMultimap<String, Integer> also matches.
        Type actual = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (actual == ArrayListMultimap.class) {
            ArrayListMultimap resultMap = ArrayListMultimap.create();
            Set<Map.Entry<String, Object>> entrySet = parser.parseObject().entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                Object value = entry.getValue();
                // A collection value adds each element under its key: {"a":[1,2],"b":3} gives a→1,
                // a→2, b→3.
                if (value instanceof Collection) {
                    resultMap.putAll(entry.getKey(), (List) value);
                } else {
                    resultMap.put(entry.getKey(), value);
                }
            }
            return (T) resultMap;
        }
        // Any other target type yields null.
        return null;
    }

    @Override
    public int getFlags() {
        return 0;
    }
}
