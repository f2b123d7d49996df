/*
 * Captures a generic type from an anonymous subclass's type argument and keeps it in type, reusing
 * one shared instance per equal type through a static cache. The no-argument constructor takes the
 * argument as written. The varargs constructor requires a parameterized argument and fills its
 * type variables, left to right and depth first, with the supplied types. It uses resolveType for
 * nested parameterized arguments and countTypeVariables to know how many supplied types each
 * nested argument used.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TypeReference<T> {

    /**
     * Shared by all instances and threads; putIfAbsent followed by get makes racing constructors
     * end up with the same stored Type object.
     */
    public static ConcurrentMap<Type, Type> typeCache = new ConcurrentHashMap<>(16, 0.75f, 1);

    public static final Type objectType = new TypeReference<Object>() {
    }.getType();

    public final Type type;

    /**
     * Must run from a subclass whose superclass is parameterized, as in new
     * TypeReference<List<String>>() {}; a plain new TypeReference() fails the ParameterizedType
     * cast.
     */
    public TypeReference() {
        Type superClass = getClass().getGenericSuperclass();

        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];

        Type cachedType = typeCache.get(type);
        if (cachedType == null) {
            typeCache.putIfAbsent(type, type);
            cachedType = typeCache.get(type);
        }

        this.type = cachedType;
    }

    private Type resolveType(ParameterizedType parameterizedType, Type[] actualTypes, int actualTypeIndex) {
        Class<?> ownerClass = getClass();
        Type rawType = parameterizedType.getRawType();
        Type[] argTypes = parameterizedType.getActualTypeArguments();
        for (int i = 0; i < argTypes.length; ++i) {
            if (argTypes[i] instanceof TypeVariable) {
                // When the supplied types run out, the remaining type variables are left as they
                // are.
                if (actualTypeIndex < actualTypes.length) {
                    argTypes[i] = actualTypes[actualTypeIndex];
                    ++actualTypeIndex;
                }
            }
            if (argTypes[i] instanceof GenericArrayType) {
                argTypes[i] = TypeUtils.resolveGenericArray((GenericArrayType) argTypes[i]);
            }
            if (argTypes[i] instanceof ParameterizedType) {
                int consumed = countTypeVariables((ParameterizedType) argTypes[i]);
                argTypes[i] = resolveType((ParameterizedType) argTypes[i], actualTypes, actualTypeIndex);
                actualTypeIndex += consumed;
            }
        }

        return new ParameterizedTypeImpl(argTypes, ownerClass, rawType);
    }

    public Type getType() {
        return type;
    }

    private static int countTypeVariables(ParameterizedType parameterizedType) {
        int count = 0;
        for (Type arg : parameterizedType.getActualTypeArguments()) {
            if (arg instanceof TypeVariable) {
                ++count;
            } else if (arg instanceof ParameterizedType) {
                count += countTypeVariables((ParameterizedType) arg);
            }
        }
        return count;
    }


    public TypeReference(Type... actualTypes) {
        Class<?> ownerClass = getClass();

        Type superClass = ownerClass.getGenericSuperclass();
        ParameterizedType argType = (ParameterizedType) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        Type rawType = argType.getRawType();
        Type[] argTypes = argType.getActualTypeArguments();

        int actualIndex = 0;
        for (int i = 0; i < argTypes.length; ++i) {
            if (argTypes[i] instanceof TypeVariable) {
                if (actualIndex < actualTypes.length) {
                    argTypes[i] = actualTypes[actualIndex];
                    ++actualIndex;
                }
            }
            if (argTypes[i] instanceof GenericArrayType) {
                argTypes[i] = TypeUtils.resolveGenericArray((GenericArrayType) argTypes[i]);
            }
            if (argTypes[i] instanceof ParameterizedType) {
                // The count is taken before resolving, so the index advances by exactly the
                // variables inside this argument. For Map<K, List<V>> with (String, Integer), K
                // takes index 0 and List<V> consumes index 1, giving Map<String, List<Integer>>.
                int consumed = countTypeVariables((ParameterizedType) argTypes[i]);
                argTypes[i] = resolveType((ParameterizedType) argTypes[i], actualTypes, actualIndex);
                actualIndex += consumed;
            }

        }

        // The owner type of the result is the anonymous subclass, not the class declaring the raw
        // type.
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(argTypes, ownerClass, rawType);
        Type type = typeCache.get(parameterizedType);
        if (type == null) {
            typeCache.putIfAbsent(parameterizedType, parameterizedType);
            type = typeCache.get(parameterizedType);
        }
        this.type = type;
    }


}
