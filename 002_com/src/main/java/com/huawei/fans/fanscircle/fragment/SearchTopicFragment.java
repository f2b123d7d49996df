/*
 * Lets the user search the topics of one circle from a search box placed in the action bar, and
 * shows the results in a pull-to-refresh scroll view that pages through them 20 at a time. A
 * submit from the search image, the keyboard action or the SearchView resets pageIndex to 0 and
 * calls doSearch, which checks the query and the network before loadTopics sends the request. The
 * response goes to showSearchResult while pageIndex is 0, which replaces the list, and to
 * appendMoreResults otherwise, which extends it. searchKey, pageIndex, circles, adapter and the
 * views are inherited fields shared by all of these steps, and createContentView must run before
 * any query callback uses them.
 */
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
import com.huawei.fans.fanscircle.a.SearchTopicAdapter;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.util.CircleJsonParser;
import com.huawei.fans.fanscircle.util.Utils;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.c.CircleConfig;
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
 * Search screen for topics inside one circle. Results come in pages of 20; pageIndex holds the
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
	
	/**
	 * Puts the given type into the argument bundle under the key "type".
	 */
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
		// Set on attach so that it is in place before the view is built; every search call passes
		// it on to doSearch.
		searchType = 1;
	}
	@Override
	protected ViewGroup createContentView(ViewGroup container) {

		final Intent intent = getActivity().getIntent();
		if (intent != null) {
			// Falls back to 0 when the extra is absent; the value becomes srchfid in every request
			// URL.
			circleId = intent.getIntExtra("circleid", 0);
		}
		// Must run before the searchView.setQueryHint call below, because setupActionBar is what
		// assigns searchView.
		setupActionBar();
		SearchTopicFragment.this.refreshScrollView = (PullToRefreshScrollView) LayoutInflater
				.from(mContext).inflate(R.layout.fans_seach_show_topic_layout,
						container, false);
		// 上拉刷新Listener
		refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Repeats the search with the stored searchKey without resetting pageIndex, so a pull
		// fetches the next page; pulling stays disabled until a first page returns results.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 上拉刷新事件加载数据
				SearchTopicFragment.this.doSearch(SearchTopicFragment.this.searchKey, searchType);
			}
		});
		
		searchResultLayout = (ViewGroup) refreshScrollView
				.findViewById(R.id.search_result_layout);
		
		resultCountView = (TextView) searchResultLayout
				.findViewById(R.id.search_results_count_value);
		// This local label view shadows the inherited searchType field within this method.
		TextView searchType = (TextView) searchResultLayout
				.findViewById(R.id.search_results_type);
		searchView.setQueryHint(mResources.getString(R.string.fans_topic_search));
		searchType.setText(mResources.getString(R.string.fans_topic));
		resultListView = (NoScrollListview) refreshScrollView
				.findViewById(R.id.search_result_list);
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (SearchTopicFragment.this.circles != null
						&& SearchTopicFragment.this.circles.size() > 0) {
					// Drops clicks on positions outside the current list; with 3 topics, position
					// 3 returns here.
					if (position < 0 || position >= SearchTopicFragment.this.circles.size()) {
						return;
					}
					TopicInfo blog = (TopicInfo) SearchTopicFragment.this.circles.get(position);

					Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
					intent.putExtra("tid", blog.getTid());
					intent.putExtra("plate_name",
							mContext.getString(R.string.circle_topic_detail_title));
					// startActivity is called through mContext, and starting from a non-Activity
					// context requires a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SearchTopicFragment.this.mContext.startActivity(intent);
				}
			}
		});
		
		emptyStub = (ViewStub) refreshScrollView.findViewById(R.id.search_empty_stub);
		// Only the layout is assigned here; setEmptyViewVisible inflates the stub the first time
		// the empty view is needed.
		emptyStub.setLayoutResource(R.layout.fans_search_topic_empty);
		return refreshScrollView;
	}
	/**
	 * A ViewStub can inflate only once, so the stub is cleared after inflating; a request to hide
	 * before any inflation does nothing.
	 */
	private void setEmptyViewVisible(boolean visible) {
		if (emptyStub != null && visible) {
			emptyView = (RelativeLayout)emptyStub.inflate();
			emptyStub = null;
		}
		if (emptyView != null) {
			if (visible) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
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
			// The mask covers home, title and custom, but only custom is set, so the title enabled
			// just above is switched off again.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
							| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(actionBarView);
			
			// 搜索框
			searchView = (SearchView) actionBarView
					.findViewById(R.id.search_view);
			searchView.setQueryHint(mResources.getString(R.string.fans_circle_search));
			// Shows the search box already expanded instead of as a collapsed icon.
			searchView.onActionViewExpanded();
			searchView.setSubmitButtonEnabled(false);
			searchView.setOnQueryTextListener(this);
			searchView.setOnCloseListener(this);
			searchView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Submitting the current text leads back to onQueryTextSubmit.
					searchView.setQuery(searchView.getQuery(), true);
				}
			});
			
			searchImageView = (ImageView) actionBarView
					.findViewById(R.id.search_image);
			searchImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null query is passed through unchanged; onQueryTextSubmit then shows the
					// prompt to enter a key.
					if (searchView.getQuery() != null) {
						onQueryTextSubmit(searchView.getQuery().toString());
					} else {
						onQueryTextSubmit(null);
					}
				}
			});
			searchView.setOnSearchClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchView.setQuery(searchView.getQuery(), true);
				}
			});
			// Reaches SearchView's private text field by reflection so that keyboard actions come
			// to onEditorAction; if the field is missing or inaccessible, the error is swallowed
			// and the other submit paths still work.
			try {
				Field field = searchView.getClass().getDeclaredField(
						"mQueryTextView");
				field.setAccessible(true);
				AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) field
						.get(searchView);
				autoCompleteTextView.setOnEditorActionListener(this);
			} catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The keyboard is hidden before the activity finishes.
			Utils.hideKeyboard(searchView);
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
		// Returning false leaves SearchView's default close handling in place.
		if (searchResultLayout != null) {
			searchResultLayout.setVisibility(View.GONE);
		}
		if (resultListView != null) {
			resultListView.setVisibility(View.GONE);
		}
		return false;
	}



	@Override
	public boolean onQueryTextSubmit(String query) {
		// The list is hidden first, so an empty query leaves only the prompt toast on screen.
		resultListView.setVisibility(View.GONE);
		searchKey = query;
		if (searchKey == null || searchKey.equals("")) {
			ToastUtil
					.showToast(
							mContext,
							mContext
									.getResources()
									.getString(
											R.string.fans_ensure_search_key));
		} else {
			refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
			// Page 0 makes the next response replace the list rather than append to it.
			pageIndex.set(0);
			doSearch(query, searchType);
			searchView.clearFocus();
			searchView.setFocusable(false);
			Utils.hideKeyboard(searchView);
		}
		// Returning false lets SearchView carry on with its default submit handling.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Clearing the text hides the whole result area and disables pulling; pageIndex is left as
		// it is because the next submit resets it.
		if (newText == null || newText.equals("")) {
			if (searchResultLayout != null) {
				searchResultLayout.setVisibility(View.GONE);
			}
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			if (resultListView != null) {
				resultListView.setVisibility(View.GONE);
			}
			refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		return false;
	}
	private void showSearchResult(JSONObject jsonObject) {
		// If "totalnum" is missing, circles has already been parsed but is set back to null in the
		// catch, so the page shows as empty.
		try {
			circles = CircleJsonParser.parseSearchBlogs(jsonObject);
			totalNum = jsonObject.getInt("totalnum");
		}catch(JSONException e) {
			circles = null;
		}finally {
			if (resultCountView != null) {
				if (circles != null && circles.size() > 0) {
					// Shows the server's total, not the size of this page; with totalnum 57 and 20
					// rows, it shows 57.
					resultCountView.setText(String.valueOf(totalNum));
					setEmptyViewVisible(false);
					adapter = new SearchTopicAdapter(mContext, (List) circles, searchKey);
					resultListView.setAdapter(adapter);
					resultListView.setVisibility(View.VISIBLE);
					// Pulling from the end is enabled only after a first page has results.
					refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					setEmptyViewVisible(true);
					resultCountView.setText(String.valueOf(0));
					resultListView.setVisibility(View.GONE);
				}
				if (searchResultLayout != null) {
					searchResultLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * A page that fails to parse or comes back empty shows the no-more-data toast and leaves
	 * pageIndex unchanged, so the next pull asks for the same start again.
	 */
	private void appendMoreResults(JSONObject jsonObject) {
		
		List<TopicInfo> blogS = null;
		
		try {
			blogS = CircleJsonParser.parseSearchBlogs(jsonObject);
			totalNum = jsonObject.getInt("totalnum");
			resultCountView.setText(String.valueOf(totalNum));
		}catch(JSONException e) {
			blogS = null;
		}finally {
			if (blogS != null && !blogS.isEmpty()) {
				setEmptyViewVisible(false);
				if (adapter != null) {
					((SearchTopicAdapter)adapter).addBlogs(blogS);
				}
				resultListView.setVisibility(View.VISIBLE);
				// Advances by one; after the first page pageIndex is 1 (start 21), and after one
				// appended page it is 2 (start 41).
				pageIndex.set(pageIndex.incrementAndGet());
			} else {
				ToastUtil
				.showToast(
						mContext,
						mContext.getResources().getString(
								R.string.no_more_data));
			}
			if (resultCountView != null) {
				searchResultLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * An empty query or a missing network ends the refresh animation without sending a request, so
	 * the pull spinner does not stay visible.
	 */
	private synchronized void doSearch(String query, int type) {
		if (TextUtils.isEmpty(query)) {
			if(refreshScrollView!=null){
				refreshScrollView.onRefreshComplete();
			}
		} else if (!NetworkUtil.hasActiveNetwork(appContext)) {
			Toast.makeText(appContext,
					mResources.getString(R.string.net_no_available),
					Toast.LENGTH_SHORT).show();
			if(refreshScrollView!=null){
				refreshScrollView.onRefreshComplete();
			}
		} else {
			loadTopics(query);
		}
	}
	private void loadTopics(String query) {
		showLoading();
		String url = CircleConfig.buildInterfaceUrl(appContext, "searchgroupthread");
		// The start value is 1-based: pageIndex 0 gives 1 and pageIndex 2 gives 41.
		int start = 1 + pageIndex.get() * 20;
		url += "&num=20&start=" + start + "&srchfid=" + circleId;

		Map<String, Object> params = new HashMap<String, Object>();
		// The search text goes in the request parameters, not in the URL.
		params.put("srchtxt", query);
		mRequestContainer.constructMyJsonRequest(mContext, url, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						hideLoading();
						if (refreshScrollView != null) {
							refreshScrollView.onRefreshComplete();
						}
						//刷新
						if (pageIndex.get() == 0) {
							// The first page replaces the list and moves pageIndex to 1; later
							// pages advance it inside appendMoreResults, and only when rows
							// arrive.
							showSearchResult(response);
							pageIndex.set(pageIndex.incrementAndGet());
						} else {
							//加载更多
							appendMoreResults(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure pageIndex is left unchanged, so a retry asks for the same
						// page.
						if (refreshScrollView != null) {
							refreshScrollView.onRefreshComplete();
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
		// A fans cookie counts as logged in and opens the apply screen; otherwise the login screen
		// opens, and both use request code 0.
		boolean isLogin = FansCommon.hasFansCookie(mContext);
		if (isLogin) {
			Intent intent = PluginUtils.getPluginIntent("fanscircle.apply");
			startActivityForResult(intent, 0);
		} else {
			Intent intent = PluginUtils.getPluginIntent("mylogin");
			startActivityForResult(intent, 0);
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (searchView.getQuery() != null) {
			onQueryTextSubmit(searchView.getQuery().toString());
		} else {
			onQueryTextSubmit(null);
		}
		// Any editor action from the text field submits the current query, and returning true
		// consumes the event.
		return true;
	}
}
