package com.huawei.tep.framework.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.tep.framework.plugin.task.PluginAsyncTaskWrapper;

/**
 * Runs while PluginAsyncTasks are pending, so the process keeps a service while they work. The
 * wrapper starts it with the first task and stops it when none is left.
 */
public class PluginBGTaskService extends Service {
    private static final PluginAsyncTaskWrapper TASK_WRAPPER = new PluginAsyncTaskWrapper();

    public static PluginAsyncTaskWrapper getTaskWrapper() {
        return TASK_WRAPPER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
