/*
 * Keeps bit flags per string key and reports whether a given flag was newly set by this call.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class FlagStore {
    public Map<String, Integer> flagMap = new HashMap();

    /**
     * 给 key 记录标志位，返回此前是否尚未设置过该标志
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public boolean setFlagOnce(String key, int flag) {
        boolean wasSet = true;
        Integer savedFlags = this.flagMap.get(key);
        int current = savedFlags != null ? savedFlags : 0;
        if ((current & flag) == 0) {
            wasSet = false;
        }
        // The flag is OR-ed in either way; e.g. stored 0b01 with flag 0b10 stores 0b11 and returns
        // true, and a repeat returns false. A multi-bit flag counts as set if any of its bits was,
        // and flag 0 always returns true.
        this.flagMap.put(key, current | flag);
        return !wasSet;
    }
}
