package unnamed;

import androidx.annotation.NonNull;
import android.graphics.Bitmap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates new instances of the given target class using the no-argument constructor,
 * or the constructor taking a {@link Bitmap.Config} when a config is given.
 */
public class ClassObjectFactory<T> implements ObjectFactory<T> {
    public final Class<? extends T> clazz;
    public final Bitmap.Config bitmapConfig;

    public ClassObjectFactory(@NonNull Class<? extends T> clazz) {
        this(clazz, null);
    }

    public ClassObjectFactory(@NonNull Class<? extends T> clazz, Bitmap.Config bitmapConfig) {
        this.clazz = clazz;
        this.bitmapConfig = bitmapConfig;
    }

    @NonNull
    @Override
    public T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (bitmapConfig == null) {
            return clazz.newInstance();
        }
        // getConstructor finds only public constructors; a missing one throws
        // NoSuchMethodException.
        Constructor<? extends T> constructor = clazz.getConstructor(Bitmap.Config.class);
        return constructor.newInstance(bitmapConfig);
    }
}
