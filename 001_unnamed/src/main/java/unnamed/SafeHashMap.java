/*
 * Extends ra with a HashMap index from each key to its ra.and entry, so get, contains and getEntry
 * are hash lookups. putIfAbsent and remove update both the index and the parent structure.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import java.util.HashMap;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class SafeHashMap<K, V> extends ra<K, V> {
    public HashMap<K, ra.and<K, V>> map = new HashMap<>();

    @Override
    public ra.and<K, V> get(K k) {
        return this.map.get(k);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        ra.and<K, V> current = get(key);
        if (current != null) {
            // An existing key keeps its value; the current value is returned and nothing is
            // replaced.
            return current.mValue;
        }
        this.map.put(key, put(key, v));
        return null;
    }

    @Override
    public V remove(@NonNull K k) {
        V v = super.remove(k);
        this.map.remove(k);
        return v;
    }

    public boolean contains(K key) {
        return this.map.containsKey(key);
    }

    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            // Returns the entry's poa field, or null for an unknown key.
            return this.map.get(k).poa;
        }
        return null;
    }
}
