/*
 * Base for plugin fragments. onCreate fills an empty mContext from the activity, themes it with
 * the EMUI style or the device-default light fallback, and records whether the device is EMUI 3.
 * The resource helpers read through that mContext, so they need onCreate to have run. The message
 * helpers post to whatever handler they are given. The navigation helpers build plugin intents
 * from a host name, and loginToAuth opens "mylogin" for a result.
 */
package com.huawei.fans.myusercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.lang.ref.WeakReference;

public class BaseFragment extends PluginFragment {

    /**
     * Holds its fragment only through a WeakReference, so queued messages do not keep the fragment
     * reachable; get() yields null once the fragment has been collected.
     */
    public static class NoLeakBaseHandler extends Handler {
		private final WeakReference<Fragment> mContext;

		public NoLeakBaseHandler(Fragment context) {
			mContext = new WeakReference<Fragment>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Fragment context = mContext.get();

		}
	}

	/**
	 * Set in onCreate from PluginBaseApplication.judgeEmui3; it reads false until then.
	 */
	public boolean isEmui3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null == mContext) {
			mContext = getActivity();
		}// End if

		// getIdentifier returns 0 when the name does not resolve, and that 0 selects the fallback
		// theme.
		int themeID = getResources().getIdentifier(
				"androidhwext:style/Theme.Emui", null, null);
		if (themeID != 0) {
			mContext.setTheme(themeID);
		} else {
			mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
		}

		isEmui3 = PluginBaseApplication.judgeEmui3(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
 

	@Override
	public void onPause() {
		super.onPause();
	}
 

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The message comes from the handler's own pool, so sendToTarget delivers it back to that same
	 * handler; mHandler must not be null.
	 */
	public void sendMessage(Handler mHandler, int what) {
		Message mes = mHandler.obtainMessage();
		mes.what = what;
		mes.sendToTarget();

	}

	public void sendMessage(Handler mHandler, int what, Object obj) {
		Message mes = mHandler.obtainMessage();
		mes.obj = obj;
		mes.what = what;
		mes.sendToTarget();
	}

	/**
	 * Starts the activity that PluginUtils maps from the given host name.
	 */
	public void goPluginActivity(String host) {
		Intent intent = PluginUtils.getPluginIntent(host);
		startActivity(intent);
	}

	public void goPluginActivityForNewTask(String host) {
		Intent intent = PluginUtils.getPluginIntent(host);
		// setFlags overwrites any flags the intent already carried rather than adding to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
	}

	public void goPluginActivityForResult(String host, int requestCode) {
		Intent intent = PluginUtils.getPluginIntent(host);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Request code 0 is returned to this fragment's onActivityResult.
	 */
	public void loginToAuth() {
		goPluginActivityForResult("mylogin", 0);
	}

	/**
	 * mContext must already be set by onCreate, which also applies to the two helpers below.
	 */
	public String getResString(int ResId) {
		Context context = mContext;
		return context.getString(ResId);
	}

	public int getResColor(int ResId) {
		Context context = mContext;
		return context.getResources().getColor(ResId);
	}

	public int getResPixel(int ResId) {
		Context context = mContext;
		return context.getResources().getDimensionPixelSize(ResId);
	}
}
