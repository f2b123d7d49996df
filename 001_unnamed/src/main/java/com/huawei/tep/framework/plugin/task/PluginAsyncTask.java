/*
 * Base for background tasks that register with the shared task wrapper when constructed. The
 * wrapper gives each task a key and a finish listener, and starts the background service. On
 * completion or cancellation the task returns its key through that listener, so the wrapper can
 * drop it and stop the service when none remain.
 */
package com.huawei.tep.framework.plugin.task;

import android.os.AsyncTask;

import com.huawei.tep.framework.plugin.PluginBGTaskService;

/**
 * <p>Simple thread wrapper</p>
 */
public abstract class PluginAsyncTask<Params, Progress, Result>  extends AsyncTask<Params, Progress, Result> {

    private int mCounterKey;//key of this task in the wrapper
    private PluginAsyncTaskWrapper.Four mFinishListener;

    public PluginAsyncTask(){
        // register this task with the wrapper, which starts PluginBGTaskService
        PluginBGTaskService.getTaskWrapper().wrapperMyAsyncTask(this);
    }

    public int getCounterKey(){
        return mCounterKey;
    }

    public void setCounterKey(int key){
        this.mCounterKey = key;
    }

    public PluginAsyncTaskWrapper.Four getFinishListener(){
        return this.mFinishListener;
    }

    public void setFinishListener(PluginAsyncTaskWrapper.Four lister){
        this.mFinishListener = lister;
    }

    @Override
    protected void onPostExecute(Result result) {
        if(mFinishListener != null){
            mFinishListener.onFinish(mCounterKey);
        }
    }

    /**
     * AsyncTask runs this instead of onPostExecute once a task is cancelled, so a cancelled task
     * still reports its key.
     */
    @Override
    protected void onCancelled(Result result) {
        if(mFinishListener != null){
            mFinishListener.onFinish(mCounterKey);
        }
    }
}
