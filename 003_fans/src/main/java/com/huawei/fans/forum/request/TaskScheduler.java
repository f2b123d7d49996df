/*
 * Tracks AsyncTasks in a SparseArray keyed by a counter, so cancelAllRequest can cancel every task
 * still registered. addTask only registers a task, giving it a key and a FinishListener; the
 * caller still has to start it. When a ScheduledTask finishes or is cancelled, its main-thread
 * callback reports its key and the entry is removed.
 */
package com.huawei.fans.forum.request;

import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步请求任务调度&管理器</br>
 *
 *
 */
public class TaskScheduler {

	private SparseArray<ScheduledTask<?, ?, ?>> mTasks = new SparseArray<ScheduledTask<?, ?, ?>>();
	private final AtomicInteger mCounter = new AtomicInteger(0);

	public TaskScheduler() {

	}

	public void addTask(ScheduledTask<?, ?, ?> task) {

		if (task != null){
			int counterKey = mCounter.getAndIncrement();
			task.setCounterKey(counterKey);
			// Must be set before the task completes, because onPostExecute reads it to unregister
			// the task.
			task.setFinishListener(new FinishListener());
			synchronized (mTasks){
				mTasks.put(counterKey, task);
			}
		}
	}

	public void cancelAllRequest() {
		synchronized (mTasks) {
			if (mTasks.size() > 0) {
				int count = mTasks.size();
				for (int i = 0; i < count; i++) {
					// The onCancelled callback that follows finds the array already cleared, and
					// the removal then does nothing.
					mTasks.valueAt(i).cancel(true);
				}
				mTasks.clear();
			}
		}
	}

	public class FinishListener{
		public void onFinish(int countKey) {
			synchronized (mTasks) {
				if (mTasks.size() > 0) {
					mTasks.remove(countKey);
				}
			}
		}
	}

	public static abstract class ScheduledTask<Params, Progress, Result> extends
			AsyncTask<Params, Progress, Result> {

		private int mCounterKey;

		private FinishListener mFinishListener;

		public ScheduledTask(int counterKey, FinishListener taskScheduler) {
			this.mCounterKey = counterKey;
			this.mFinishListener = taskScheduler;
		}

		public ScheduledTask(){

		}

		public int getCounterKey() {
			return mCounterKey;
		}
		public void setCounterKey(int counterKey) {
			this.mCounterKey = counterKey;
		}

		public FinishListener getFinishListener() {
			return mFinishListener;
		}

		public void setFinishListener(FinishListener mFinishListener) {
			this.mFinishListener = mFinishListener;
		}

		/**
		 * Subclasses that override onPostExecute or onCancelled must call super, or the task stays
		 * in the scheduler's array.
		 */
		@Override
		protected void onPostExecute(Result result) {
			if (mFinishListener != null) {
				mFinishListener.onFinish(mCounterKey);
			}
		}

		@Override
		protected void onCancelled(Result result) {
			if(mFinishListener != null) {
				mFinishListener.onFinish(mCounterKey);
			}
		}
	}
}
