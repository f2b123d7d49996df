/*
 * A HashMap that calls every registered listener after clear, put, putAll or remove, passing the
 * map itself. Listeners run synchronously on the caller's thread, in the order they were added.
 * Notification happens after each of these calls even when nothing changed, for example when
 * removing a key that is absent.
 */
package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典的观察者模型
 */
public class ObservableMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = -7643028273439075316L;

    public interface OnChangedListener<K, V> {
        public void onChanged(ObservableMap<K, V> map);
    }

    public ObservableMap() {
        super();
    }

    /**
     * Filled by the instance initializer, so the list exists before any constructor body runs.
     */
    private List<OnChangedListener<K, V>> listeners;

    {
        listeners = new ArrayList<OnChangedListener<K, V>>();
    }

    @Override
    public void clear() {
        super.clear();
        notifyListeners();
    }

    @Override
    public V put(K key, V value) {
        // The result is the previous value or null, as in HashMap. Listeners see the map after the
        // change.
        V result = super.put(key, value);
        notifyListeners();
        return result;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        notifyListeners();
    }

    @Override
    public V remove(Object key) {
        V result = super.remove(key);
        notifyListeners();
        return result;
    }

    private void notifyListeners() {
        for (OnChangedListener<K, V> listener : listeners) {
            // Null entries are skipped. The same listener added twice is called twice.
            if (listener != null)
                listener.onChanged(this);
        }
    }

    /**
     * 增加监听
     */
    public void addListener(OnChangedListener<K, V> listener) {
        listeners.add(listener);
    }

    /**
     * 移除监听
     */
    public void removeListener(OnChangedListener<K, V> listener) {
        // List.remove drops only the first occurrence, so a listener added twice stays registered
        // once.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
