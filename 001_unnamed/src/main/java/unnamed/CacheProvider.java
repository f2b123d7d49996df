/*
 * Declares one lookup that returns a cache object, typed only as Object, for an Android context.
 */
package unnamed;

import android.content.Context;

public interface CacheProvider {

    Object getICache(Context context);
}
