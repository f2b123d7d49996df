/*
 * Keeps a registry of live plugin tasks keyed by a counter and ties the background service's
 * lifetime to it. Registering a task stores it and starts the service. A task's finish callback
 * removes it and stops the service once the registry is empty. All reads and writes of the
 * registry lock on the array itself.
 */
package com.huawei.tep.framework.plugin.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.PluginBGTaskService;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装所抽象的异步任务
 *
 * 尝试独立后台服务执行该异步任务
 */
public class PluginAsyncTaskWrapper {

    /**
     * Every access below synchronizes on this array, not on the wrapper.
     */
    private SparseArray<PluginAsyncTask> tasks = new SparseArray<PluginAsyncTask>();

    private final AtomicInteger keyCounter = new AtomicInteger(0);

    public void wrapperMyAsyncTask(PluginAsyncTask task) {
        if (task != null) {
            // Keys start at 0 and rise by one per registration, so each task gets a distinct key
            // from this wrapper.
            int key = keyCounter.getAndIncrement();
            task.setCounterKey(key);
            task.setFinishListener(new Four());
            synchronized (tasks) {
                tasks.put(key, task);
            }
            // do start service
            PluginBaseApplication app = PluginBaseApplication.getInstance();
            Intent intent = new Intent();
            intent.setClassName(app, PluginBGTaskService.class.getName());
            // Starting a service that is already running only delivers another start command, so
            // this runs for each registered task.
            app.startService(intent);
        }
    }

    /**
     * 检查当前任务数目如果所有的任务均已执行完,则停止后台服务
     */
	private void stopServiceIfIdle(){
		synchronized (tasks) {
			if (tasks.size() <= 0) {
				// do stop the service
				PluginBaseApplication app = PluginBaseApplication.getInstance();

				Intent intent = new Intent();
				intent.setClassName(app,PluginBGTaskService.class.getName());

				app.stopService(intent);
			}
		}	
	}
    

    /**
     * 关闭所有的任务
     */
    public void cancelAllTask() {
        synchronized (tasks) {
            if (tasks.size() > 0) {
                int size = tasks.size();
                for (int i = 0; i < size; i++) {
                    boolean cancelFlag = tasks.valueAt(i).cancel(true);
                    FansLog.v("cancelAllRequest countKey : " + tasks.valueAt(i).getCounterKey() + ", cancel flag :" + cancelFlag);
                }
                // Cancelled tasks are dropped here directly. Their later finish callbacks then
                // find nothing to remove and only run the idle check.
                tasks.clear();
            }
        }
    }

    /**
     * 关闭某一个任务，如果该任务已经是执行完的情况下，不做任何处理
     *
     * @param countKey
     */
    public void cancelTask(int countKey) {
        synchronized (tasks) {
            if (tasks.size() > 0) {
                PluginAsyncTask task = tasks.get(countKey);
                // The task stays in the registry here and leaves it only when its onCancelled
                // reports back through the finish listener.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
            }
        }
    }


    /**
     * 异步任务执行完的监听器
     */
    public final class Four {

        private PluginAsyncTaskWrapper wrapper = PluginAsyncTaskWrapper.this;

        public final void onFinish(int countKey) {
            FansLog.v("onFinish countKey : ");

            synchronized (wrapper.tasks) {
                if (wrapper.tasks.size() > 0) {
                    wrapper.tasks.remove(countKey);
                }
            }
            wrapper.stopServiceIfIdle();
        }
    }

}
