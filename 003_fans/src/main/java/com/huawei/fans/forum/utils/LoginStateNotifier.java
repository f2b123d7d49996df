package com.huawei.fans.forum.utils;

import java.util.ArrayList;
import java.util.List;

/** Tells the registered screens that the login state may have changed (after a login returns). */
public final class LoginStateNotifier {
    public interface LoginInfoChangedStateListener {
        void onChanged();
    }

    private static final List<LoginInfoChangedStateListener> LISTENERS = new ArrayList<LoginInfoChangedStateListener>();

    private LoginStateNotifier() {
    }

    public static synchronized void setPlateListener(LoginInfoChangedStateListener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void removePlateListener(LoginInfoChangedStateListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyChanged() {
        List<LoginInfoChangedStateListener> copy;
        synchronized (LoginStateNotifier.class) {
            copy = new ArrayList<LoginInfoChangedStateListener>(LISTENERS);
        }
        for (LoginInfoChangedStateListener listener : copy) {
            listener.onChanged();
        }
    }
}
