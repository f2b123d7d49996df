/*
 * Serializes AtomicReference, SoftReference and WeakReference by writing only the referent, and
 * deserializes them by parsing a value of the single type argument and wrapping it in a new holder
 * of the declared raw type. One shared instance is exposed.
 */
package unnamed;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 编码或解码AtomicReference、SoftReference、WeakReference
 */
public class ReferenceCodec implements ValueWriter, Deserializer {
    
    public static final ReferenceCodec instance = new ReferenceCodec();
    
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        
        Object refValue;
        // Anything that is not an AtomicReference is cast to Reference; a cleared soft or weak
        // reference writes its null referent.
        if (object instanceof AtomicReference) {
            refValue = ((AtomicReference) object).get();
        } else {
            refValue = ((Reference) object).get();
        }
        
        serializer.write(refValue);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        // type must be parameterized; a raw class fails this cast. For AtomicReference<String>,
        // valueType is String and the parsed string becomes the new holder's value.
        ParameterizedType paramType = (ParameterizedType) type;
        Type valueType = paramType.getActualTypeArguments()[0];

        Object value = parser.parseObject(valueType);

        Type rawType = paramType.getRawType();
        if (rawType == AtomicReference.class) {
            return (T) new AtomicReference(value);
        } else if (rawType == WeakReference.class) {
            return (T) new WeakReference(value);
        } else if (rawType == SoftReference.class) {
            return (T) new SoftReference(value);
        }

        // Any other parameterized type is rejected only after its value has already been read from
        // the parser.
        throw new UnsupportedOperationException(rawType.toString());
    }
    
    @Override
    public int getFlags() {
        return 12;
    }
}
