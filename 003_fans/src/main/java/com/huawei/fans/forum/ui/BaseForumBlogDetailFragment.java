/*
 * Base for forum post detail fragments. LoadFlag lists the kinds of page load, and a Handler lets
 * subclasses post Runnables until releaseHandler drops it.
 */
package com.huawei.fans.forum.ui;

import android.content.res.Configuration;
import android.os.Handler;

/**
 * 主贴详情fragment抽象类
 */
public abstract class BaseForumBlogDetailFragment extends BaseFragment {
	/**
	 * 主贴详情页加载类型
	 */
	public enum LoadFlag {
		/*** 刷新 */
		LOAD_FLAG_REFRESH,
		/*** 上一页 */
		LOAD_FLAG_PREV,
		/*** 下一页 */
		LOAD_FLAG_NEXT,
		/*** 跳转页 */
		LOAD_FLAG_DIRECT,
		/*** 指定楼层定位(通知) */
		LOAD_FLAG_LOCATION,
		/*** 只看楼主刷新 */
		LOAD_FLAG_REFRESH_FILTER_BY_AUTHOR,
		/***  来自添加回复 */
		LOAD_FLAG_APPEND_TAIL_AFTER_REPLY,
		/*** 特定楼层刷新 */
		LOAD_FLAG_REFRESH_SPECIAL_FLOOR,
		/*** 版主选项操作 */
		LOAD_FLAG_ADMIN_ACTIONS
	}
	
	/**主线程Handler**/
	private Handler mHandler = new Handler();

	
	protected void postTask(Runnable runnable) {
		postTaskDelayed(runnable, 0);
	}

	/**
	 * A delay of zero or less posts the Runnable at once; after releaseHandler every post is
	 * silently dropped.
	 */
	protected void postTaskDelayed(Runnable runnable, long maxDelayTime) {
		if (mHandler != null) {
			if (maxDelayTime > 0) {
				mHandler.postDelayed(runnable, maxDelayTime);
			} else {
				mHandler.post(runnable);
			}
		}
	}

	protected void releaseHandler() {
		if (mHandler != null) {
			// Passing null removes every pending Runnable and message, so nothing posted earlier
			// runs after release.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
	
	/**
	 * Reads the current resource configuration, so the result follows rotation.
	 */
	protected boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/***
	 * 用于处理外部链接进入后的加载
	 */
	public abstract boolean dispatchLoad(String loadFlag, String arg1, String arg2, String arg3);

}
