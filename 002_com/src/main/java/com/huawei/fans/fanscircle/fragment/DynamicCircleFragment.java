/*
 * Shows the signed-in user's circle topics in a pull-to-refresh scroll view, falling back to a
 * no-login or no-topic panel with a grid of recommended circles. loadTopics fetches the first 20
 * topics, and handleTopicResponse builds the list adapter and picks the screen state. Pulling up
 * runs loadMoreTopics, which parses the next page in a TopicLoadTask off the main thread and
 * appends it to the same adapter. The topic list, adapter, page counters and recommendation list
 * are shared fields that these callbacks read and reset, and showState toggles which layouts are
 * visible. createContentView must run before any load, because every load path touches the views
 * it looks up.
 */
package com.huawei.fans.fanscircle.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.RecommendCircleAdapter;
import com.huawei.fans.fanscircle.a.TopicListAdapter;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.util.CircleJsonParser;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.widget.FastInGridView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToUpDownScrollView;
import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 作用：Fans圈子-动态页面
 * 
 */
public class DynamicCircleFragment extends FansCircleBaseFragment implements
		View.OnClickListener, UpDownScrollView.OnScrollUpDownListener {

	/**
	 * Circles per recommendation request; a request's start index is page * 6 + 1, so page 0 asks
	 * from 1 and page 1 from 7.
	 */
	static final int RECOMMEND_PAGE_SIZE = 6;

	// 页面状态
	static final int STATE_NO_LOGIN = 0;
	static final int STATE_NO_TOPIC = 1;
	static final int STATE_LIST = 2;
	static final int STATE_LOADING = 3;

	static final int UNKNOWN_FLAG = 777772;

	/**
	 * Null means no first page is held, either because none has loaded yet or because the last one
	 * came back empty or failed to parse; item clicks index into this list.
	 */
	List<TopicInfo> topics = null;
	/**
	 * Built when a first page loads (or when load-more finds no adapter); later pages are appended
	 * to it rather than replacing it.
	 */
	TopicListAdapter topicAdapter = null;

	// 推荐列表内容
	FastInGridView recommendGrid = null;

	// 话题列表内容
	ListView topicListView = null;
	// 下拉刷新控件
	PullToUpDownScrollView pullToRefreshView = null;

	// 未登录布局
	private ViewGroup noLoginLayout = null;

	// 无话题布局
	private ViewGroup noTopicLayout = null;

	// 正在加载布局
	private View loadingLayout = null;

	// 推荐
	private ViewGroup recommendLayout = null;

	// 未登录stub
	ViewStub noLoginStub = null;

	// 无话题或未加入圈子stub
	ViewStub noTopicStub = null;

	// 推荐的圈子
	List<CircleInfo> recommendCircles = null;

	RecommendCircleAdapter recommendAdapter = null;

	// 推荐圈子当前页
	AtomicInteger recommendPage = new AtomicInteger(0);
	/**
	 * Counts the 20-topic pages already held: a first-page load sets it to 1, so the next
	 * load-more starts at 1 * 20 + 1 = 21.
	 */
	AtomicInteger topicPage = new AtomicInteger(1);
	int unusedCounter = 0;
	
	String type = null;

	/**
	 * Stores the given type in the arguments bundle under the key "type".
	 */
	public static DynamicCircleFragment newInstance(String type) {
		DynamicCircleFragment fragment = new DynamicCircleFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Main-looper handler used to delay ending the refresh after load-more; its queue is
		// cleared in onDestroy.
		mHandler = new Handler(activity.getMainLooper());
	}

	@Override
	protected ViewGroup createContentView(ViewGroup parent) {
		pullToRefreshView = (PullToUpDownScrollView) LayoutInflater.from(mContext)
				.inflate(R.layout.fans_circle_dynamic_layout, parent, false);
		// BOTH lets a pull down reload the first page and a pull up fetch the next page.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<UpDownScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<UpDownScrollView> refreshView) {
						// Dropping the recommendations and resetting to page 0 makes showNoLogin
						// and showNoTopic fetch the first recommendation page again.
						recommendCircles = null;
						recommendPage = new AtomicInteger(0);
						loadTopics();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<UpDownScrollView> refreshView) {
						loadMoreTopics();
					}
				});
		pullToRefreshView.setOnScrollUpDownListener(this);
		topicListView = (NoScrollListview) pullToRefreshView
				.findViewById(R.id.circle_topic_listview);
		topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The position is checked against the current list, so a click that arrives after
				// topics was cleared or shrank is ignored.
				if (topics != null && !topics.isEmpty()
						&& position < topics.size()) {
					TopicInfo item = topics.get(position);
					Intent intent = PluginUtils
							.getPluginIntent("forum.plate.blog.detail");
					intent.putExtra("tid", item.getTid());
					// Topics without a source circle name get the generic detail title instead.
					if (!TextUtils.isEmpty(item.getFromCircle())) {
						intent.putExtra("plate_name", item.getFromCircle());
					} else {
						intent.putExtra(
								"plate_name",
								mContext.getString(R.string
										.circle_topic_detail_title));
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		});
		ImageView searchImage = (ImageView)pullToRefreshView
				.findViewById(R.id.iv_search);
		searchImage.setOnClickListener(this);
		TextView searchText=(TextView) pullToRefreshView
		.findViewById(R.id.et_seach_text);
		searchText.setOnClickListener(this);
		
		// Each stub is inflated at most once; showNoLogin and showNoTopic null the field
		// afterwards, because a ViewStub cannot be inflated a second time.
		noLoginStub = (ViewStub) pullToRefreshView
				.findViewById(R.id.circle_dynamic_no_login_stub);
		noTopicStub = (ViewStub) pullToRefreshView
				.findViewById(R.id.circle_dynamic_login_no_topic_stub);
		recommendGrid = (FastInGridView) pullToRefreshView
				.findViewById(R.id.recommend_circle_list);
		loadingLayout = pullToRefreshView.findViewById(R.id.ll_loading_progress_layout);
		recommendLayout = (ViewGroup) pullToRefreshView
				.findViewById(R.id.fans_circle_recommend_layout);
		TextView circleChange = (TextView) pullToRefreshView
				.findViewById(R.id.recommend_circle_change);
		circleChange.setOnClickListener(this);

		return pullToRefreshView;
	}
	/**
	 * The cache is written and topicPage reset only for a non-empty page, while an empty page or a
	 * JSONException leaves topics null; the finally block then always hides the no-login panel,
	 * since STATE_LIST does not.
	 */
	private void handleTopicResponse(JSONObject response) {
		try {
			topics = CircleJsonParser.parseTopicList(response);
			if (topics !=  null && !topics.isEmpty()) {
				topicAdapter = new TopicListAdapter(mContext, topics, getActivity());
				topicListView.setAdapter(topicAdapter);
				topicPage.set(1);
				writeCachedJson(response, "_dynamictopic");
			} else {
				topics = null;
			}
		} catch (JSONException e) {
			topics = null;
		} finally {
			if (noLoginLayout != null) {
				noLoginLayout.setVisibility(View.GONE);
			}
			if (topics == null) {
				// With nothing to list, the no-topic panel and recommendations replace the topic
				// list.
				showNoTopic();
				topicListView.setVisibility(View.GONE);
				if (recommendLayout != null) {
					recommendLayout.setVisibility(View.VISIBLE);
				}
			} else {
				showState(STATE_LIST);
			}
		}
	}
	/**
	 * Inflates the no-login panel on first use and wires its login text to onClick, then fetches
	 * recommendations only if none are held.
	 */
	private void showNoLogin() {
		if (noLoginStub != null) {
			noLoginStub.setLayoutResource(R.layout.fans_dynamic_nologin_layout);
			noLoginLayout = (ViewGroup) noLoginStub.inflate();
			ViewGroup noLoginText = (ViewGroup) noLoginLayout.findViewById(R.id.not_login_text);
			if (noLoginText != null) {
				noLoginText.setOnClickListener(this);
			}
			noLoginStub = null;
		}
		showState(STATE_NO_LOGIN);
		if (recommendCircles == null || recommendCircles.isEmpty()) {
			loadRecommendCircles();
		}
	}

	private void showNoTopic() {
		if (noTopicStub != null) {
			noTopicStub
					.setLayoutResource(R.layout.fans_dynamic_login_notopic_layout);
			noTopicLayout = (ViewGroup) noTopicStub.inflate();
			noTopicStub = null;
		}
		showState(STATE_NO_TOPIC);
		if (recommendCircles == null || recommendCircles.isEmpty()) {
			loadRecommendCircles();
		}
	}

	/*
	 * 显示推荐列表
	 */
	private void showRecommendCircles() {
		// recommendPage has already been advanced when this runs. Example: page 0 asks from start
		// 1 and becomes 1; a change asks from 7 and becomes 2; if that comes back empty, 2 > 1
		// resets to 0 and asks from 1 again, while an empty first page (page 1) stops without
		// retrying.
		if (recommendCircles != null && !recommendCircles.isEmpty()) {
			recommendAdapter = new RecommendCircleAdapter(mContext, recommendCircles, mRequestContainer);
			recommendGrid.setAdapter(recommendAdapter);
		} else if (recommendPage.get() > 1) {
			// An empty recommendation page after the first resets to page 0 and requests again,
			// so repeated "change" clicks cycle back to the first circles.
			recommendPage.set(0);
			loadRecommendCircles();
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (recommendLayout != null) {
			recommendLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on pullToRefreshView from createContentView, passing its inner ScrollView.
		enableReturnTopPopup((ScrollView) pullToRefreshView.getRefreshableView(), true);
	}

	@Override
	public void onResume() {
		super.onResume();
	    // Reloads only when no topics are held, so coming back to a filled list keeps it and its
	    // scroll position.
	    if (topics == null || topics.isEmpty()) {
			loadTopics();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Drops any pending delayed onRefreshComplete so it cannot run after the fragment is
			// destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 加载该用户订阅的话题
	 */
	private void loadTopics() {
		// 显示加载状态
		showState(STATE_LOADING);
		// 在请求话题之前判断是否登录
		if (!FansCommon.hasFansCookie(mContext)) {
			// Without the fans cookie, the no-login panel is shown and no request is made.
			showNoLogin();
			if (pullToRefreshView != null) {
				pullToRefreshView.onRefreshComplete();
			}
			return;
		}
		// When offline, showTopicLoadFailed keeps a held list visible and otherwise shows the
		// no-topic panel.
		if (!NetworkUtil.hasActiveNetwork(activity)) {
			ToastUtil.showToast(activity, mResources.getString(R.string.net_no_available));
			if (pullToRefreshView != null) {
				pullToRefreshView.onRefreshComplete();
			}
			showTopicLoadFailed();
			return;
		}
		String url = CircleConfig
				.buildInterfaceUrl(activity, "mygroupthread");
		// The first page is always 20 topics from start 1.
		url = url + "&num=20&start=1&maximgcount=3";

		mRequestContainer.constructMyJsonRequest(mContext, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObj) {
						// 设置列表
						if (pullToRefreshView != null) {
							// The refresh ends before parsing, so the spinner stops even if the
							// response holds no topics.
							pullToRefreshView.onRefreshComplete();
						}
						handleTopicResponse(jsonObj);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						if (pullToRefreshView != null) {
							pullToRefreshView.onRefreshComplete();
						}
						ToastUtil.showToast(mContext,
								mResources.getString(R.string.load_photolist_error));
						showTopicLoadFailed();
					}
				}, true);
	}

	/**
	 * Used after a failed request: a non-empty held list stays on screen, and otherwise the
	 * no-topic panel and recommendations appear.
	 */
	private void showTopicLoadFailed() {
		if (topics != null && !topics.isEmpty()) {
			showState(STATE_LIST);
		} else {
			showNoTopic();
		}
	}

	/**
	 * 加载推荐的圈子
	 */
	private synchronized void loadRecommendCircles() {
		// Offline returns before touching recommendPage, so the next attempt asks for the same
		// page.
		if (!NetworkUtil.hasActiveNetwork(activity)) {
			ToastUtil.showToast(activity, mResources.getString(R.string.net_no_available));
			return;
		}
		String url = CircleConfig.buildInterfaceUrl(activity, "recommendgroup");
		int start = recommendPage.get() * RECOMMEND_PAGE_SIZE + 1;
		url = url + "&num=" + RECOMMEND_PAGE_SIZE + "&start=" + start;
		mRequestContainer.constructMyJsonRequest(mContext, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObj) {
						// 设置列表
						recommendPage.set(recommendPage.incrementAndGet());
						try {
							int result = jsonObj.getInt("result");
							// Only result 0 replaces the recommendations; any other value keeps
							// the previous grid as it was.
							if (result == 0) {
								recommendCircles = CircleJsonParser.parseRecommendCircles(jsonObj);
								showRecommendCircles();
							}
						} catch (JSONException e) {
							ToastUtil.showToast(mContext,
									mResources.getString(R.string.load_photolist_error));
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(mContext,
								mResources.getString(R.string.load_photolist_error));
					}
				}, true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.not_login_text:
			Intent loginIntent = PluginUtils.getPluginIntent("mylogin");
			// Login runs through the plugin intent as a result-returning activity with request
			// code 0.
			startActivityForResult(loginIntent, 0);
			break;
		case R.id.recommend_circle_change:
			// 加载推荐圈子
			loadRecommendCircles();
			break;
		// The search icon and the search text both open the topic search screen.
		case R.id.iv_search:// 搜索按钮
		case R.id.et_seach_text:// 搜索框
			Intent searchIntent = PluginUtils.getPluginIntent("fanscircle.search.topic");
			searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(searchIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载更多话题内容
	 */
	synchronized private void loadMoreTopics() {
		// 在请求话题之前判断是否登录
		if (!FansCommon.hasFansCookie(mContext)) {
			// Shows the no-login panel when the fans cookie is missing, as the first-page load
			// does.
			showNoLogin();
			pullToRefreshView.onRefreshComplete();
			return;
		}
		if (!NetworkUtil.hasActiveNetwork(activity)) {
			ToastUtil.showToast(activity, mResources.getString(R.string.net_no_available));
			// Offline load-more switches to the no-topic state, while offline loadTopics keeps a
			// held list.
			showNoTopic();
			pullToRefreshView.onRefreshComplete();
			return;
		}
		String url = CircleConfig
				.buildInterfaceUrl(activity, "mygroupthread");
		
		// Example: topicPage 1 gives start 21; after one non-empty load-more it is 2, which gives
		// start 41.
		int start = topicPage.get() *20 + 1;
		url = url + "&num=20&start=" + start + "&maximgcount=3";
		mRequestContainer.constructMyJsonRequest(mContext, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObj) {
						// Parsing runs on a background thread, and the adapter is updated on the
						// UI thread in onPostExecute.
						new TopicLoadTask().execute(jsonObj);
					}

				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(mContext,
								mContext.getString(R.string.load_photolist_error));
						// On error the refresh ends at once, whereas a successful load ends it
						// after a 500 ms delay.
						pullToRefreshView.onRefreshComplete();
					}
				}, true);
	}

	@Override
	public void reload() {
		loadTopics();
	}
	/**
	 * Only toggles layouts that exist, because the no-login and no-topic panels stay null until
	 * their stubs are inflated. STATE_LOADING leaves the topic list's visibility unchanged.
	 */
	private void showState(int state) {
		switch (state) {
		case STATE_NO_LOGIN:
			if (noLoginLayout != null) {
				noLoginLayout.setVisibility(View.VISIBLE);
				// The topic list is hidden only once the no-login panel exists to replace it.
				topicListView.setVisibility(View.GONE);
			}
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			if (recommendLayout != null) {
				recommendLayout.setVisibility(View.VISIBLE);
			}
			break;
		case STATE_NO_TOPIC:
			if (noTopicLayout != null) {
				noTopicLayout.setVisibility(View.VISIBLE);
				topicListView.setVisibility(View.GONE);
			}
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			if (recommendLayout != null) {
				recommendLayout.setVisibility(View.VISIBLE);
			}
			break;
		case STATE_LIST:
			if (noTopicLayout != null) {
				noTopicLayout.setVisibility(View.GONE);
			}
			if (recommendLayout != null) {
				recommendLayout.setVisibility(View.GONE);
			}
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			topicListView.setVisibility(View.VISIBLE);
			break;
		case STATE_LOADING:
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			if (noTopicLayout != null) {
				noTopicLayout.setVisibility(View.GONE);
			}
			if (noLoginLayout != null) {
				noLoginLayout.setVisibility(View.GONE);
			}
			if (recommendLayout != null) {
				recommendLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Parses a load-more response into loadedTopics on a background thread; the returned result is
	 * always null, and onPostExecute reads the field instead.
	 */
	private class TopicLoadTask extends AsyncTask<JSONObject, Object, Object> {

		List<TopicInfo> loadedTopics = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(JSONObject... params) {
			return parseTopics(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showParsedTopics((Void) result);
		}

		/**
		 * A parse error gives null, which showParsedTopics treats the same as an empty page.
		 */
		protected Void parseTopics(JSONObject... params) {
			JSONObject response = params[0];
			try {
				loadedTopics = CircleJsonParser.parseTopicList(response);
			} catch (JSONException e) {
				loadedTopics = null;
			}
			return null;
		}

		protected void showParsedTopics(Void result) {
			if (loadedTopics != null && !loadedTopics.isEmpty()) {
				// The page advances only for a non-empty result, so an empty or failed page is
				// asked for again on the next pull.
				topicPage.set(topicPage.incrementAndGet());
				// Appends to the adapter built by handleTopicResponse after the first page loaded,
				// or creates one if the first page showed nothing.
				if (topicAdapter == null) {
					topics = loadedTopics;
					topicAdapter = new TopicListAdapter(mContext, topics, getActivity());
					topicListView.setAdapter(topicAdapter);
					showState(STATE_LIST);
				} else {
					topicAdapter.appendTopics(loadedTopics);
				}
			} else {
				// An empty or unparsable page shows the no-more-data toast without changing any
				// state.
				ToastUtil.showToast(mContext, mContext.getString(R.string.no_more_data));
			}
			// The refresh ends 500 ms after the results are shown.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onRefreshComplete();
				}
			}, 500);
			super.onPostExecute(result);
		}
	}

	@Override
	public void onScrollUp(boolean isScrollUp) {
		// Forwards the scroll direction to the parent tab, if one is set.
		if (parentTab != null) {
			parentTab.onScrollUp(isScrollUp);
		}
	}
}
