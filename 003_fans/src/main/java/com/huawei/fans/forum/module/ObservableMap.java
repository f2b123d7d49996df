package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可观察的Map
 */
public class ObservableMap extends HashMap {

    private static final long serialVersionUID = 1L;

    /**
     * Listeners run synchronously on the mutating thread. Adding or removing listeners from inside
     * a callback throws ConcurrentModificationException.
     */
    private List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onChanged(ObservableMap map);

        void onEntryRemoved(ObservableMap map, Integer key, EntryInfo value);

        void onEntryAdded(ObservableMap map, Integer key, EntryInfo value);
    }

    @Override
    public Object put(Object key, Object value) {
        // Keys must be Integer and values EntryInfo; anything else throws ClassCastException.
        return putEntry((Integer) key, (EntryInfo) value);
    }

    @Override
    public Object remove(Object key) {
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
    public EntryInfo putEntry(Integer key, EntryInfo value) {
        EntryInfo info = (EntryInfo) super.put(key, value);
        notifyChanged();
        notifyEntryAdded(key, value);
        return info;
    }

    @Override
    public void putAll(Map map) {
        // Only onChanged fires; no per-entry callbacks are sent for the copied entries.
        super.putAll(map);
        notifyChanged();
    }

    public EntryInfo removeEntry(Object key) {
        // onChanged fires even when the key was absent. onEntryRemoved fires only when a value was
        // removed under an Integer key.
        EntryInfo info = (EntryInfo) super.remove(key);
        notifyChanged();
        if (info != null && key instanceof Integer) {
            notifyEntryRemoved((Integer) key, info);
        }
        return info;
    }

    public void addListener(Listener listener) {
        // Duplicates are allowed and get notified once per registration; null listeners are
        // skipped when notifying.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyChanged() {
        for (Listener l : listeners) {
            if (l != null) {
                l.onChanged(this);
            }
        }
    }

    private void notifyEntryRemoved(Integer key, EntryInfo value) {
        for (Listener l : listeners) {
            if (l != null) {
                l.onEntryRemoved(this, key, value);
            }
        }
    }

    private void notifyEntryAdded(Integer key, EntryInfo value) {
        for (Listener l : listeners) {
            if (l != null) {
                l.onEntryAdded(this, key, value);
            }
        }
    }

}
