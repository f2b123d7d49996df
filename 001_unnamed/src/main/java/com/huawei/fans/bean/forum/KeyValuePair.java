package com.huawei.fans.bean.forum;

import com.huawei.fans.HwFansApplication;

/**
 * A labelled value: exif rows of a picture, the answers of an event sign-up, the rows of an event card.
 */
public class KeyValuePair<T> {
    public String key;
    public T value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, T value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The key is the text of the string resource.
     */
    public static <T> KeyValuePair<T> createPair(int keyRes, T value) {
        return new KeyValuePair<>(HwFansApplication.getContext().getString(keyRes), value);
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
