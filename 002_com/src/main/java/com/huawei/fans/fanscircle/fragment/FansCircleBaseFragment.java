/*
 * Base for circle fragments. In onCreate it applies the EMUI theme when the device defines it,
 * falling back to the light device-default theme, and takes the shared Volley request queue. A
 * numeric type set through setType is saved in the instance state when positive. The same type
 * keys the per-type JSON cache files that readCachedJson and writeCachedJson handle under the app
 * cache directory. Both cache methods read activity, so they need onCreate to have run first.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.c.JsonFileUtils;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 圈子Fragment基类
 */
public class FansCircleBaseFragment extends PluginFragment {
	RequestQueue requestQueue;
	volatile boolean isLoading = false;
	int fragmentType = 0;
	Handler mHandler = null;
	Activity activity = null;
	FansCircleTabFragment parentTab = null;

	public void setParentTab(FansCircleTabFragment parentTab) {
		this.parentTab = parentTab;
	}

	public void setType(int type) {
		fragmentType = type;
	}

	public int getType() {
		return fragmentType;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be set before the theme lookup below and before any cache access.
		activity = getActivity();
		// getIdentifier returns 0 when no such style exists, and that selects the fallback theme.
		int themeID = activity.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
		if (themeID != 0) {
			mContext.setTheme(themeID);
		} else {
			mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
		}
		requestQueue = MyVolley.getRequestQueue();
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createContentView(container);
	}

	protected ViewGroup createContentView(ViewGroup container) {
		RelativeLayout ll = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_main, container, false);
		return ll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so nothing posted to mHandler
		// runs after destroy.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (fragmentType > 0 && outState != null) {
			// Stored under the key "type" only when it is positive, so the default 0 is never
			// saved.
			outState.putInt("type", fragmentType);
		}
		super.onSaveInstanceState(outState);
	}

	protected void openPluginActivity(String fragmentId) {
		Intent intent = PluginUtils.getPluginIntent(fragmentId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 读取缓存数据
	 *
	 * @param jsonSuffix 缓存数据文件后缀
	 */
	JSONObject readCachedJson(String jsonSuffix) {
		File cacheDir = new File(activity.getCacheDir(), "fanscircle");
		// For type 2 and suffix _hot, this reads <cache>/fanscircle/fanscircle_tab2_hot.json.
		String filePath = cacheDir.getAbsolutePath() + File.separator + "fanscircle_tab" + fragmentType + jsonSuffix + ".json";
		JSONObject json = JsonFileUtils.loadJson(filePath);
		return json;
	}

	/**
	 * 写缓存数据
	 *
	 * @param jsonSuffix 缓存数据文件后缀
	 */
	void writeCachedJson(JSONObject json, String jsonSuffix) {
		File cacheDir = new File(activity.getCacheDir(), "fanscircle");
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}

		// The write is skipped when the folder is missing or is not a directory after the mkdir
		// attempt.
		if (cacheDir.isDirectory() && cacheDir.exists()) {
			String filePath = cacheDir.getAbsolutePath() + File.separator + "fanscircle_tab" + fragmentType + jsonSuffix + ".json";
			JsonFileUtils.saveJson(json, filePath);
		}
	}

	public void reload() {

	}
}
