/*
 * Shows a paged photo list in a pull-to-refresh scroll view, either for one topic (a nonzero topic
 * id from the launching intent) or for a tab chosen by tabType. reloadData fetches the first 30
 * items, replaces the adapter and saves the raw JSON. onScrollBottomReached builds the URL for the
 * next 20 and hands it to loadImageList, which appends the results. The bottom-reached handler and
 * the request callbacks share pageIndex and loadingMore, and a failed request rolls pageIndex
 * back. When offline, or when the first load fails, the list is rebuilt from
 * readImageListFromFile; onResume decides whether to reload from jsonCached and the published
 * flag.
 */
package com.huawei.fans.snapshot.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.a.PictureAdapter;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.c.Toaster;
import com.huawei.fans.snapshot.pullrefresh.PullRefreshScrollView;
import com.huawei.fans.snapshot.widget.SnapPictureScrollView;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

import org.json.JSONObject;

public class SnapShotFragment extends SnapShotBaseFragment {
	static final String TAG = "SnapShotFragment";
	private ActionBar actionBar;
	/**
	 * Read from the activity intent in onCreateView; in topic mode this value, not tabType, goes
	 * into the URL's type parameter.
	 */
	int type;
	/**
	 * Zero selects tab mode: URLs then carry tabType and no typeid, and the action bar and report
	 * buttons are not set up.
	 */
	int topicId;
	String title;
	List<ImageItem> imageList;
	private LinearLayout reportSnapshotLayout;
	private Handler handler = new Handler();
	View loadingProgressLayout = null;
	PictureAdapter adapter = null;
	/**
	 * Makes setUserVisibleHint call reloadData only the first time the fragment becomes visible
	 * while the network is up.
	 */
	private boolean initialLoadPending = true;

	public SnapShotFragment() {
	}
	
	/**
	 * onCreateView takes type from the activity's intent rather than from these arguments.
	 */
	public static  SnapShotFragment newInstance(String param)
	{
		SnapShotFragment instance = new SnapShotFragment();
		Bundle args = new Bundle();
		args.putString("type", param);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Missing extras default to 0, which puts the fragment in tab mode.
		topicId = getActivity().getIntent().getIntExtra("typeid", 0);
		type = getActivity().getIntent().getIntExtra("type", 0);
		title = getActivity().getIntent().getStringExtra("title");
		if (activity != null) {
			activity.setTitle(mResources.getString(R.string.app_name));
		}

		RelativeLayout ll = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.fans_snapshot_withprogress_layout, null);
		reportSnapshotLayout = (LinearLayout) ll.findViewById(R.id.report_snapshot);
		// The custom background colour is applied only when judgeEmui3 returns false.
		if (!PluginBaseApplication.judgeEmui3(mContext)) {
			ll.setBackgroundColor(mResources.getColor(R.color.snapshot_background_color));
		}
		// bind camera/album report clickListener
		bindReportButtons(ll);

		loadingProgressLayout = ll.findViewById(R.id.ll_loading_progress_layout);
		loadingProgressLayout.setVisibility(View.VISIBLE);

		scrollView = (SnapPictureScrollView) ll.findViewById(R.id.snap_shot_scrollView);
		if (scrollView != null) {

			enableReturnTopPopup(scrollView, true);

			scrollView.setScrollCallBack(this);
			// set pull to refresh callBack
			scrollView.setOnRefereshListener(new PullRefreshScrollView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					reloadData();
				}
			});

			// The adapter starts with no items and hasMore false until a first load reports a full
			// page.
			adapter = new PictureAdapter(mContext,null);
			adapter.setFragment(this);
			scrollView.setAdapter(adapter);
			scrollView.setHasMore(false);
		}

		// check Network State to hide loadingProgressLayout
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			loadingProgressLayout.setVisibility(View.GONE);
		}

		return ll;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Both orientations post the same one-pixel upward scroll 250 ms later; any other
		// orientation value posts nothing.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollBy(0, -1);
				}
			}, 250);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollBy(0, -1);
				}
			}, 250);
		}

		super.onConfigurationChanged(newConfig);
	}

	// bind camera/album report clickListener
	private void bindReportButtons(RelativeLayout ll) {
		TextView albumReport = (TextView) ll.findViewById(R.id.snapshot_album_report);

		albumReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// judge NetworkState and whether User had login
				if (BaseFragment.checkNetworkAndLogin(SnapShotFragment.this)) {
					// judge whether User had authenticated real-name information or not
					FansCommon.isRealName(new BaseFragment.RealNameCallback(SnapShotFragment.this) {
						@Override
						protected void onRealNameVerified() {
							Intent intent = PluginUtils.getPluginIntent("snapshot.editor");
							intent.putExtra("topic_id", SnapShotFragment.this.topicId);
							intent.putExtra("default_operation", "photo");
							SnapShotFragment.this.mContext.startActivity(intent);
						}

					}, arg0);
				}

			}
		});

		TextView cameraReport = (TextView) ll.findViewById(R.id.snapshot_camera_report);
		cameraReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// judge NetworkState and whether User had login
				if (BaseFragment.checkNetworkAndLogin(SnapShotFragment.this)) {
					// judge whether User had authenticated
					// real-name information or not
					FansCommon.isRealName(new BaseFragment.RealNameCallback(SnapShotFragment.this) {
						@Override
						protected void onRealNameVerified() {
							Intent intent = PluginUtils.getPluginIntent("snapshot.editor");
							intent.putExtra("topic_id", SnapShotFragment.this.topicId);
							intent.putExtra("default_operation", "camera");
							SnapShotFragment.this.mContext.startActivity(intent);
						}

					}, arg0);
				}

			}
		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && NetworkUtil.isNetworkAvailable(activity)) {
			if (initialLoadPending) {
				reloadData();
			}
			// Cleared on any visible call with network, so later visibility changes never trigger
			// a reload from here.
			initialLoadPending = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果网络不可用,使用缓存加载数据
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			imageList = readImageListFromFile();
			filterImageList(imageList);
			adapter = new PictureAdapter(mContext, imageList);
			adapter.setFragment(this);
			scrollView.setAdapter(adapter);
			Toaster.showLong(mContext, mResources.getString(R.string.net_no_available));
			scrollView.onRefreshComplete();
			if (loadingProgressLayout != null) {
				loadingProgressLayout.setVisibility(View.GONE);
			}
		} else {
			// Must run before hasPublished is read below.
			loadPublishedFlag();
			if (topicId != 0) {
				initActionBar();
				// With no cached JSON, the list is always reloaded. With a cache, it reloads only
				// when the published flag is set; the flag is then cleared and the list scrolled
				// to the top. In tab mode this applies only to tabType 2.
				if (!jsonCached) {
					reloadData();
				} else {
					if (hasPublished) {
						reloadData();
						clearPublishedFlag();
						scrollView.scrollToPosition(0);
					}
				}
				// The camera/album report bar is shown only in topic mode.
				reportSnapshotLayout.setVisibility(View.VISIBLE);
			} else {
				if (!jsonCached) {
					reloadData();
				} else {
					if (tabType == 2 && hasPublished) {
						reloadData();
						clearPublishedFlag();
						scrollView.scrollToPosition(0);
					}
				}
				reportSnapshotLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shared Toaster when the fragment is destroyed.
		Toaster.destory();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	// load more data
	@Override
	public void loadImageList(String url) {
		synchronized (this) {
			FansLog.v("loadMoreImageData " + url);
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				synchronized (this) {
					if (scrollView != null) {
						Toaster.showLong(mContext, mResources.getString(R.string.net_no_available));
						scrollView.getMoreOver();
					}
					loadingMore = false;
					// Undoes the increment made in onScrollBottomReached, so the next
					// bottom-reached event requests the same page again.
					pageIndex--;
				}
			} else {
				mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						FansLog.v("loadMoreImageData success mType " + tabType + " " + json.toString());
						List<ImageItem> list = parseImageList(json);
						if (scrollView != null) {
							// Paging stops at 2000 items for tab 1 and 1000 for tab 2. For
							// example, with 2000 items already in tab 1, the fetched page is
							// dropped by nulling the list, which also turns off hasMore and shows
							// the no-more-data toast.
							boolean recommendMore = tabType == 1 && adapter.getCount() >= 2000 ? true : false;
							boolean discoverMore = tabType == 2 && adapter.getCount() >= 1000 ? true : false;
							if (recommendMore || discoverMore) {
								list = null;
							}
							if (list == null) {
								scrollView.setHasMore(false);
								Toaster.showLong(activity.getApplicationContext(), mResources.getString(R.string.no_more_data));
							} else {
								scrollView.setHasMore(true);
							}
							filterImageList(list);
							adapter.addItems(list);
							scrollView.getMoreOver();
						}
						// Cleared on both success and error, so the next bottom-reached event can
						// start a new request.
						loadingMore = false;
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						FansLog.e("get more image error mType " + tabType);
						Toaster.showLong(mContext, mResources.getString(R.string.load_photolist_error));
						loadingMore = false;
						pageIndex--;
						scrollView.getMoreOver();
					}
				}, true);
			}
		}
	}

	// getJsonData for init
	@Override
	public void reloadData() {
		// A reload starts paging over: start=1 with 30 items, and later pages are counted from
		// this zero.
		pageIndex = 0;
		String url;
		if (topicId != 0) {
			url = baseUrl + "&type=" + type + "&start=1&num=30&typeid=" + topicId;
		} else {
			url = baseUrl + "&type=" + tabType + "&start=1&num=30";
		}
		mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				List<ImageItem> list = parseImageList(json);
				if (scrollView != null) {
					if (list != null && list.size() != 0) {
						// Fewer than 30 items means the first page is also the last, so
						// bottom-reached loading is disabled.
						if (list.size() < 30) {
							scrollView.setHasMore(false);
						} else {
							scrollView.setHasMore(true);
						}
						filterImageList(list);
						adapter = new PictureAdapter(mContext, list);
						adapter.setFragment(SnapShotFragment.this);
						scrollView.setAdapter(adapter);
						// The raw response is stored so that readImageListFromFile can serve it
						// later, as the offline and error fallback.
						saveImageList(json);
					} else {
						Toaster.showLong(mContext, mResources.getString(R.string.no_photolist));
						scrollView.setHasMore(false);
					}
					scrollView.onRefreshComplete();
				} else {
					FansLog.e("loadInitImageData mType " + tabType + " mWallfallScrollView null  ");
				}

				// The spinner is hidden even when the scroll view is null, so it never stays up
				// after a response.
				if (loadingProgressLayout != null) {
					loadingProgressLayout.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				FansLog.e("loadInitImageData error mType " + tabType);
				Toaster.showLong(activity, mResources.getString(R.string.load_photolist_error));
				// The cached list replaces the adapter only if it is non-empty; otherwise the
				// current items stay on screen.
				if (scrollView != null) {
					scrollView.onRefreshComplete();
					List<ImageItem> list = readImageListFromFile();
					filterImageList(list);
					if (null != list && list.size() > 0) {
						adapter = new PictureAdapter(mContext, list);
						adapter.setFragment(SnapShotFragment.this);
						scrollView.setAdapter(adapter);
					}
				}
				if (loadingProgressLayout != null) {
					loadingProgressLayout.setVisibility(View.GONE);
				}
			}
		}, true);
	}

	@Override
	public void onScrollBottomReached() {
		// The guard stops duplicate requests while one is in flight; the request callbacks reset
		// it.
		if (!loadingMore) {
			loadingMore = true;
			String url;
			if (topicId != 0) {
				// Pages after the first 30 hold 20 items each. pageIndex 0 gives start=31, and
				// pageIndex 1 gives start=51.
				url = baseUrl + "&type=" + type + "&start=" + ((pageIndex * 20) + 30 + 1) + "&num=20&typeid=" + topicId;
			} else {
				url = baseUrl + "&type=" + tabType + "&start=" + ((pageIndex * 20) + 30 + 1) + "&num=20";
			}
			// Incremented before the request returns; the offline and error paths decrement it
			// again.
			pageIndex++;
			loadImageList(url);
		}
	}

	/**
	 * Called from onResume only in topic mode. It shows the intent's title, if any, and an up
	 * arrow that onOptionsItemSelected handles.
	 */
	private void initActionBar() {
		actionBar = getActivity().getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		if (title != null) {
			actionBar.setTitle(title);
		}
		setHasOptionsMenu(true);
		setMenuVisibility(true);
	}

	public boolean isShowNoNetWorkView() {
		// Always true, whatever the network state.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) item finishes the hosting activity, and the base class still sees the
		// event.
		if (item.getItemId() == android.R.id.home) {
			getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
