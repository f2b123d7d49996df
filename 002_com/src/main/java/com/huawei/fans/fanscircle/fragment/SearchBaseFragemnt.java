/*
 * Base fragment for search screens that holds the views, paging state and search key used by
 * search results. onCreate applies a theme, obtains the shared Volley request queue and creates a
 * main-thread Handler before calling the superclass. onCreateView hands view building to
 * createContentView, which returns null here, so the fragment shows no view unless that method is
 * overridden. The loading helpers only toggle the progress bar once it has been assigned.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginFragment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchBaseFragemnt extends PluginFragment {
	ImageView searchImageView = null;
	NoScrollListview resultListView = null;
	PullToRefreshScrollView refreshScrollView = null;
	ProgressBar progressBar = null;
	ViewStub emptyStub = null;
	RelativeLayout emptyView = null;
	ViewGroup searchResultLayout = null;
	TextView resultCountView = null;
	PluginBaseActivity appContext = null;
	Handler mHandler = null;
	protected int searchType = 0;
	static final int PAGE_SIZE = 20;
	List<?> circles = null;
	BaseAdapter adapter = null;
	AtomicInteger pageIndex = new AtomicInteger(0);
	int totalNum = 0;
	protected String searchKey = null;
	RequestQueue requestQueue;
	SearchView searchView;
	
	/**
	 * The id is put in the arguments Bundle under the key "type", so it survives fragment
	 * recreation by the framework.
	 */
	public static SearchBaseFragemnt newInstance(String id) {
		SearchBaseFragemnt f = new SearchBaseFragemnt();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putString("type", id);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		FansLog.v(" onAttach ");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host activity must be a PluginBaseActivity, or this cast throws ClassCastException.
		appContext = (PluginBaseActivity) getActivity();
		// getIdentifier returns 0 when no such style exists, which selects the device default
		// light theme below.
		int themeID = appContext.getResources().getIdentifier(
				"androidhwext:style/Theme.Emui", null, null);
		if (themeID != 0) {
			mContext.setTheme(themeID);
		} else {
			mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
		}
		requestQueue = MyVolley.getRequestQueue();
		// Bound to the main looper, so posted runnables run on the UI thread.
		mHandler = new Handler(appContext.getMainLooper());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container ,Bundle savedInstanceState) {
		// With the base createContentView this returns null, and the fragment has no view.
		return createContentView(container);
	}
	
	protected ViewGroup createContentView(ViewGroup container){
		return null;
	}

	/**
	 * progressBar stays null until a content view assigns it, so earlier calls do nothing.
	 */
	protected void showLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	protected void hideLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		FansLog.v(" onResume ");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
