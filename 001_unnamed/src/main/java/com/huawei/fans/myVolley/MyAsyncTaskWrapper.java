/*
 * Keeps a registry of running `AsyncTask`s so that a screen can cancel all of them at once.
 * `wrapperMyAsyncTask` gives a task a fresh key and a listener that belongs to this wrapper, then
 * stores it. When the task completes or is cancelled, its `onPostExecute` or `onCancelled` calls
 * the listener, which removes the key again. All map access is guarded by locking the
 * `SparseArray` itself.
 */
package com.huawei.fans.myVolley;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.huawei.fans.fanscommon.FansLog;

import java.util.concurrent.atomic.AtomicInteger;

public class MyAsyncTaskWrapper {

    /**
     * Non-static so that it can reach the owning wrapper's `mTaskSparseArray`. Each task gets its
     * own instance.
     */
    public class MyAsyncTaskFinishListener{
        public void onFinish(int countKey){
            FansLog.v("onFinish countKey : ");
            synchronized (mTaskSparseArray) {
                // Removing a key that is not present does nothing. This happens when
                // `cancelAllTask` has already cleared the map before `onCancelled` fires.
                if(mTaskSparseArray.size() > 0)
                    mTaskSparseArray.remove(countKey);
            }
        }
    }
    /**
     * Registration only sets the key and listener; the caller still has to execute the task.
     * Subclasses that override `onPostExecute` or `onCancelled` without calling super leave their
     * entry in the map.
     */
    public static abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{
        private int mCounterKey;
        private MyAsyncTaskFinishListener mFinishListener;

        public MyAsyncTask(int counterKey,MyAsyncTaskFinishListener finishListener){
            mCounterKey = counterKey;
            mFinishListener = finishListener;
        }
        public MyAsyncTask(){
        }

        public int getCounterKey() {
            return mCounterKey;
        }

        public void setCounterKey(int mCounterKey) {
            this.mCounterKey = mCounterKey;
        }

        public MyAsyncTaskFinishListener getFinishListener() {
            return mFinishListener;
        }

        public void setFinishListener(MyAsyncTaskFinishListener mFinishListener) {
            this.mFinishListener = mFinishListener;
        }

        @Override
        protected void onPostExecute(Result result) {
            if(mFinishListener != null)
                mFinishListener.onFinish(mCounterKey);
        }

        @Override
        protected void onCancelled(Result result) {
            if(mFinishListener != null)
                mFinishListener.onFinish(mCounterKey);
        }
    }
    private final AtomicInteger requestCounter = new AtomicInteger(0);
    private SparseArray<MyAsyncTask> mTaskSparseArray = new SparseArray();

    public MyAsyncTaskWrapper(){

    }

    public void wrapperMyAsyncTask(MyAsyncTask task){
        if(task == null)
            return;
        // Logs the key held before reassignment, which is 0 for a task built with the no-argument
        // constructor.
        FansLog.v("wrapperMyAsyncTask task : " + task.mCounterKey);
        // Keys are unique per wrapper, starting at 0 and counting up once per registration.
        int counterKey = requestCounter.getAndIncrement();
        task.setCounterKey(counterKey);
        task.setFinishListener(new MyAsyncTaskFinishListener());
        synchronized (mTaskSparseArray){
            mTaskSparseArray.put(counterKey,task);
        }
    }

    /**
     * Calls `cancel(true)` on every stored task, which may interrupt running work, and then
     * empties the map. The later `onCancelled` callbacks find nothing left to remove.
     */
    public void cancelAllTask(){
        synchronized (mTaskSparseArray){
            if(mTaskSparseArray.size() > 0){
                int size = mTaskSparseArray.size();
                for(int i = 0; i < size; i++){
                    boolean canceld = mTaskSparseArray.valueAt(i).cancel(true);
                    FansLog.v("cancelAllRequest countKey : " + mTaskSparseArray.valueAt(i).getCounterKey() + ", cancel flag :" + canceld);
                }
                mTaskSparseArray.clear();
            }
        }
    }
}
