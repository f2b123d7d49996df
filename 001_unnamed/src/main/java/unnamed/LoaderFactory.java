/*
 * Builds Loader objects for a context, either by numeric type or directly.
 */
package unnamed;

import android.content.Context;

public class LoaderFactory {

    public static Loader create(Context context, int type) {
        Loader loader = null;
        // Types 1, 2 and 3 each produce an AppLoader. Any other value, such as 0 or 4, matches no
        // case, leaves loader null and ends in IllegalArgumentException.
        switch (type) {
            case 1:
                loader = new AppLoader(context);
                break;
            case 2:
                loader = new AppLoader(context);
                break;
            case 3:
                loader = new AppLoader(context);
                break;
        }
        if (loader != null) {
            return loader;
        }
        throw new IllegalArgumentException("invalid loader type");
    }

    public static Loader create(Context context) {
        // A null context is rejected with IllegalArgumentException instead of being passed to
        // AppLoader.
        if (context != null) {
            return new AppLoader(context);
        }
        throw new IllegalArgumentException("config must not be null");
    }
}
