package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可观察的Map: collected plates keyed by plate id
 */
public class CollectedPlateMap extends HashMap<Integer, FavoriteInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Listeners run synchronously on the mutating thread. Adding or removing listeners from inside
     * a callback throws ConcurrentModificationException.
     */
    private List<OnChangeListener> listeners = new ArrayList<>();

    public interface OnChangeListener {
        void onChanged(CollectedPlateMap map);

        void onEntryRemoved(CollectedPlateMap map, Integer key, FavoriteInfo value);

        void onEntryAdded(CollectedPlateMap map, Integer key, FavoriteInfo value);
    }

    @Override
    public FavoriteInfo put(Integer key, FavoriteInfo value) {
        return putPlate(key, value);
    }

    @Override
    public FavoriteInfo remove(Object key) {
        return removeEntry(key);
    }

    @Override
    public void clear() {
        super.clear();
        notifyChanged();
    }

    /**
     * onChanged fires before onEntryAdded. Replacing an existing key is still reported as an add,
     * and the old value is returned.
     */
    public FavoriteInfo putPlate(Integer key, FavoriteInfo value) {
        FavoriteInfo info = super.put(key, value);
        notifyChanged();
        notifyEntryAdded(key, value);
        return info;
    }

    @Override
    public void putAll(Map<? extends Integer, ? extends FavoriteInfo> map) {
        // Only onChanged fires; no per-entry callbacks are sent for the copied entries.
        super.putAll(map);
        notifyChanged();
    }

    public FavoriteInfo removeEntry(Object key) {
        // onChanged fires even when the key was absent. onEntryRemoved fires only when a value was
        // removed under an Integer key.
        FavoriteInfo info = super.remove(key);
        notifyChanged();
        if (info != null && key instanceof Integer) {
            notifyEntryRemoved((Integer) key, info);
        }
        return info;
    }

    public void addListener(OnChangeListener listener) {
        // Duplicates are allowed and get notified once per registration; null listeners are
        // skipped when notifying.
        listeners.add(listener);
    }

    public void removeListener(OnChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyChanged() {
        for (OnChangeListener l : listeners) {
            if (l != null) {
                l.onChanged(this);
            }
        }
    }

    private void notifyEntryRemoved(Integer key, FavoriteInfo value) {
        for (OnChangeListener l : listeners) {
            if (l != null) {
                l.onEntryRemoved(this, key, value);
            }
        }
    }

    private void notifyEntryAdded(Integer key, FavoriteInfo value) {
        for (OnChangeListener l : listeners) {
            if (l != null) {
                l.onEntryAdded(this, key, value);
            }
        }
    }

}
