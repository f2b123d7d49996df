package com.huawei.fans.fanscircle.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.adapter.SearchTopicAdapter;
import com.huawei.fans.fanscircle.bean.Blog;
import com.huawei.fans.fanscircle.util.BlogJsonParser;
import com.huawei.fans.fanscircle.util.KeyboardUtil;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.util.UrlUtil;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen for topics inside one circle. Results come in pages of 20; mPageIndex holds the
 * next page to fetch, and 0 means the next response replaces the list instead of extending it.
 */
public class SearchTopicFragment extends SearchBaseFragemnt
		implements View.OnClickListener,
			AdapterView.OnItemClickListener,
			SearchView.OnCloseListener,
			SearchView.OnQueryTextListener,
			TextView.OnEditorActionListener {
	/**
	 * circleId
	 */
	private int circleId;
	
	public static SearchTopicFragment newInstance(String type) {
		final SearchTopicFragment f = new SearchTopicFragment();
		final Bundle args = new Bundle();
		args.putString("type", type);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set on attach so the type is in place before any search can run.
		mSearchType = 1;
	}
	@Override
	protected ViewGroup createContentView(ViewGroup container) {

		final Intent intent = getActivity().getIntent();
		if (intent != null) {
			// A missing extra leaves circleId at 0, and that value is still sent as srchfid.
			circleId = intent.getIntExtra("circleid", 0);
		}
		setupActionBar();
		SearchTopicFragment.this.mPullToRefreshScrollView = (PullToRefreshScrollView) LayoutInflater
				.from(mContext).inflate(R.layout.fans_seach_show_topic_layout,
						container, false);
		// 上拉刷新Listener
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 上拉刷新事件加载数据
				SearchTopicFragment.this.doSearch(SearchTopicFragment.this.mSearchKey, mSearchType);
			}
		});
		
		mResultLayout = (ViewGroup) mPullToRefreshScrollView
				.findViewById(R.id.search_result_layout);
		
		mResultCountView = (TextView) mResultLayout
				.findViewById(R.id.search_results_count_value);
		TextView searchType = (TextView) mResultLayout
				.findViewById(R.id.search_results_type);
		// Replaces the circle hint set in setupActionBar with the topic hint.
		mSearchView.setQueryHint(mResources.getString(R.string.fans_topic_search));
		searchType.setText(mResources.getString(R.string.fans_topic));
		mResultListView = (NoScrollListview) mPullToRefreshScrollView
				.findViewById(R.id.search_result_list);
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (SearchTopicFragment.this.mResultList != null
						&& SearchTopicFragment.this.mResultList.size() > 0) {
					// Guards against positions outside the list, such as header or footer rows.
					if (position < 0 || position >= SearchTopicFragment.this.mResultList.size()) {
						return;
					}
					Blog blog = (Blog) SearchTopicFragment.this.mResultList.get(position);

					Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
					intent.putExtra("tid", blog.getTid());
					intent.putExtra("plate_name",
							mContext.getString(R.string.circle_topic_detail_title));
					// Starting an activity from a context that is not an Activity requires a new
					// task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SearchTopicFragment.this.mContext.startActivity(intent);
				}
			}
		});
		
		mEmptyStub = (ViewStub) mPullToRefreshScrollView.findViewById(R.id.search_empty_stub);
		// The layout is only set here; the stub is inflated on first use in setEmptyViewVisible.
		mEmptyStub.setLayoutResource(R.layout.fans_search_topic_empty);
		return mPullToRefreshScrollView;
	}
	private void setEmptyViewVisible(boolean visible) {
		// A ViewStub can be inflated only once, so it is dropped after inflating. A hide request
		// before any inflation does nothing.
		if (mEmptyStub != null && visible) {
			mEmptyLayout = (RelativeLayout)mEmptyStub.inflate();
			mEmptyStub = null;
		}
		if (mEmptyLayout != null) {
			if (visible) {
				mEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				mEmptyLayout.setVisibility(View.GONE);
			}
		}
	}
	private void setupActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		
		if (actionBar != null) {
			actionBar.setTitle(mResources.getString(R.string.fans_topic_search_title));

			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			this.setHasOptionsMenu(true);
			final View actionBarView = LayoutInflater.from(mContext).inflate(
					R.layout.fans_circle_search_layout, null);
			// Of home, title and custom, only the custom view stays enabled. The mask leaves all
			// other display flags unchanged.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
							| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(actionBarView);
			
			// 搜索框
			mSearchView = (SearchView) actionBarView
					.findViewById(R.id.search_view);
			mSearchView.setQueryHint(mResources.getString(R.string.fans_circle_search));
			mSearchView.onActionViewExpanded();
			mSearchView.setSubmitButtonEnabled(false);
			mSearchView.setOnQueryTextListener(this);
			mSearchView.setOnCloseListener(this);
			mSearchView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSearchView.setQuery(mSearchView.getQuery(), true);
				}
			});
			
			mSearchImage = (ImageView) actionBarView
					.findViewById(R.id.search_image);
			mSearchImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSearchView.getQuery() != null) {
						onQueryTextSubmit(mSearchView.getQuery().toString());
					} else {
						onQueryTextSubmit(null);
					}
				}
			});
			mSearchView.setOnSearchClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSearchView.setQuery(mSearchView.getQuery(), true);
				}
			});
			// Reaches SearchView's private query field to catch the keyboard action key. If the
			// field is absent, the listener is not attached and submitting still works through
			// onQueryTextSubmit.
			try {
				Field field = mSearchView.getClass().getDeclaredField(
						"mQueryTextView");
				field.setAccessible(true);
				AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) field
						.get(mSearchView);
				autoCompleteTextView.setOnEditorActionListener(this);
			} catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			KeyboardUtil.hideSoftInput(mSearchView);
			getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtil.destory();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onClose() {
		if (mResultLayout != null) {
			mResultLayout.setVisibility(View.GONE);
		}
		if (mResultListView != null) {
			mResultListView.setVisibility(View.GONE);
		}
		// Returning false lets SearchView carry out its own close handling as well.
		return false;
	}



	@Override
	public boolean onQueryTextSubmit(String query) {
		mResultListView.setVisibility(View.GONE);
		mSearchKey = query;
		if (mSearchKey == null || mSearchKey.equals("")) {
			ToastUtil
					.showToast(
							mContext,
							mContext
									.getResources()
									.getString(
											R.string.fans_ensure_search_key));
		} else {
			// Pull-up stays off until a non-empty first page arrives.
			mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
			// Resetting to page 0 makes the response replace the current results.
			mPageIndex.set(0);
			doSearch(query, mSearchType);
			mSearchView.clearFocus();
			mSearchView.setFocusable(false);
			KeyboardUtil.hideSoftInput(mSearchView);
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (newText == null || newText.equals("")) {
			if (mResultLayout != null) {
				mResultLayout.setVisibility(View.GONE);
			}
			if (mEmptyLayout != null) {
				mEmptyLayout.setVisibility(View.GONE);
			}
			if (mResultListView != null) {
				mResultListView.setVisibility(View.GONE);
			}
			// Clearing the text hides all results and turns off pull-up loading.
			mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		return false;
	}
	private void showSearchResult(JSONObject jsonObject) {
		try {
			mResultList = BlogJsonParser.parseSearchBlogs(jsonObject);
			// If parsing throws, the list is set to null and the finally block shows the empty
			// state with a count of 0.
			mTotalNum = jsonObject.getInt("totalnum");
		}catch(JSONException e) {
			mResultList = null;
		}finally {
			if (mResultCountView != null) {
				if (mResultList != null && mResultList.size() > 0) {
					mResultCountView.setText(String.valueOf(mTotalNum));
					setEmptyViewVisible(false);
					mResultAdapter = new SearchTopicAdapter(mContext, (List) mResultList, mSearchKey);
					mResultListView.setAdapter(mResultAdapter);
					mResultListView.setVisibility(View.VISIBLE);
					// Loading more is allowed only once a first page has returned results.
					mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					setEmptyViewVisible(true);
					mResultCountView.setText(String.valueOf(0));
					mResultListView.setVisibility(View.GONE);
				}
				if (mResultLayout != null) {
					mResultLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	private void appendMoreResults(JSONObject jsonObject) {
		
		List<Blog> blogS = null;
		
		try {
			blogS = BlogJsonParser.parseSearchBlogs(jsonObject);
			mTotalNum = jsonObject.getInt("totalnum");
			mResultCountView.setText(String.valueOf(mTotalNum));
		}catch(JSONException e) {
			blogS = null;
		}finally {
			if (blogS != null && !blogS.isEmpty()) {
				setEmptyViewVisible(false);
				if (mResultAdapter != null) {
					((SearchTopicAdapter)mResultAdapter).addBlogs(blogS);
				}
				mResultListView.setVisibility(View.VISIBLE);
				// The page advances by one only when a batch returns blogs. An empty batch leaves
				// it unchanged, so the next pull asks for the same start again.
				mPageIndex.set(mPageIndex.incrementAndGet());
			} else {
				ToastUtil
				.showToast(
						mContext,
						mContext.getResources().getString(
								R.string.no_more_data));
			}
			if (mResultCountView != null) {
				mResultLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	private synchronized void doSearch(String query, int type) {
		// Ends any pull in progress even when no request is sent, so the refresh indicator stops.
		if (TextUtils.isEmpty(query)) {
			if(mPullToRefreshScrollView!=null){
				mPullToRefreshScrollView.onRefreshComplete();
			}
		} else if (!NetworkUtil.hasActiveNetwork(mHostContext)) {
			Toast.makeText(mHostContext,
					mResources.getString(R.string.net_no_available),
					Toast.LENGTH_SHORT).show();
			if(mPullToRefreshScrollView!=null){
				mPullToRefreshScrollView.onRefreshComplete();
			}
		} else {
			loadTopics(query);
		}
	}
	private void loadTopics(String query) {
		showLoading();
		String url = UrlUtil.buildInterfaceUrl(mHostContext, "searchgroupthread");
		// start is 1-based. Page 0 gives 1 and page 2 gives 41.
		int start = 1 + mPageIndex.get() * 20;
		url += "&num=20&start=" + start + "&srchfid=" + circleId;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("srchtxt", query);
		mRequestContainer.constructMyJsonRequest(mContext, url, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						hideLoading();
						if (mPullToRefreshScrollView != null) {
							mPullToRefreshScrollView.onRefreshComplete();
						}
						//刷新
						if (mPageIndex.get() == 0) {
							showSearchResult(response);
							mPageIndex.set(mPageIndex.incrementAndGet());
						} else {
							//加载更多
							appendMoreResults(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The page index is left as it is, so a retry fetches the same start.
						if (mPullToRefreshScrollView != null) {
							mPullToRefreshScrollView.onRefreshComplete();
						}
						hideLoading();
						ToastUtil
								.showToast(
										mContext,
										mContext.getResources()
												.getString(
														R.string.load_photolist_error));
					}
				}, true);
	}
	@Override
	public void onClick(View v) {
		// Login state is taken from the fans cookie. Both branches use request code 0.
		boolean isLogin = FansCommon.hasFansCookie(mContext);
		if (isLogin) {
			Intent intent = PluginUtils.getPluginIntent("fanscircle.apply");
			startActivityForResult(intent, 0);
		} else {
			Intent intent = PluginUtils.getPluginIntent("mylogin");
			startActivityForResult(intent, 0);
		}
	}
	/**
	 * Every editor action submits the current query. Returning true consumes the event.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (mSearchView.getQuery() != null) {
			onQueryTextSubmit(mSearchView.getQuery().toString());
		} else {
			onQueryTextSubmit(null);
		}
		return true;
	}
}
