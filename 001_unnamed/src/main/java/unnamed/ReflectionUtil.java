/*
 * Reads a field's value by name through reflection and casts it, unchecked, to the caller's type.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectionUtil {
    public static <T> T getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException, ClassCastException {
        Class<?> clazz = object.getClass();
        // Finds only fields declared on the object's runtime class, not inherited ones. A type
        // mismatch shows up as ClassCastException where the caller assigns the result.
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return (T) field.get(object);
    }
}
