/*
 * Builds and returns an instance of T on each call, declaring the reflection exceptions an
 * implementation may throw.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.lang.reflect.InvocationTargetException;

/**
 * 对象创建接口
 */
public interface ObjectFactory<T> {
    @NonNull
    T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
