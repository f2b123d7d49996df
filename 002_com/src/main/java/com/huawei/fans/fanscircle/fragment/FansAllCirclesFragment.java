/*
 * Shows every circle category as a single-row grid, with the chosen category's sub-categories in a
 * list below it and its hot topics in a header above that list. On each resume the category list
 * is cleared and fetched again. The response is parsed on backgroundHandler, and the results are
 * added and bound on mainHandler. Binding the grid then simulates a click on the last chosen
 * position, which swaps the sub-category adapter, highlights the cell and refreshes the topic
 * header. Taps open circle search, circle creation or login, and topic detail through plugin
 * intents.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.android.app.ActionBarEx;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.HotBlogAdapter;
import com.huawei.fans.fanscircle.a.SubCategoryAdapter;
import com.huawei.fans.fanscircle.a.SuperCategoryAdapter;
import com.huawei.fans.fanscircle.b.CategoryGroup;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部圈子页面：顶部为分类网格，下方为子分类列表和热门话题。
 */
public class FansAllCirclesFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String ALL_CIRCLES_PLUGIN = "fanscircle.allcircles";

	/**
	 * Sent as the num parameter of the category request, so buildCategoryUrl appends &num=4.
	 */
	public static final int PAGE_SIZE = 4;

	private GridView categoryGrid = null;
	private ListView categoryList;

	/**
	 * Hidden once the first non-empty category list is bound.
	 */
	View loadingLayout = null;

	/**
	 * Created in onActivityCreated so that onResume can rely on it being non-null. It is cleared
	 * on each resume and filled only inside a mainHandler post after a successful fetch.
	 */
	private List<CategoryGroup> categories;

	List<CircleInfo> subCategories = null;
	private SubCategoryAdapter subCategoryAdapter = null;
	private SuperCategoryAdapter categoryAdapter = null;

	private ListView topicList;
	private HotBlogAdapter topicAdapter;
	private List<TopicInfo> topics;

	private TextView createCircleText;

	/**
	 * Header of categoryList that holds the hot-topic list. It stays GONE while the current
	 * category has no topics.
	 */
	private ViewGroup topicHeaderView;

	/**
	 * Last tapped grid position. It starts at 0, and the delayed click in setupCategoryGrid reuses
	 * it so that a reload reselects the same category.
	 */
	private int pos = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = LayoutInflater.from(mContext).inflate(R.layout.fans_all_circles_fragment, null);

		categoryList = (ListView) root.findViewById(R.id.lv_circle_category);
		loadingLayout = root.findViewById(R.id.ll_loading_progress_layout);

		createCircleText = (TextView) root.findViewById(R.id.fans_create_circle_text);
		createCircleText.setOnClickListener(this);

		categoryGrid = (GridView) root.findViewById(R.id.gv_super_category);
		// Must run after categoryList is assigned, because it adds the topic header to that list.
		setupTopicHeader();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Creates the list that onResume clears and refills, so it must exist before the first
		// onResume.
		initCategoryList();
		setupActionBar();
		enableReturnTopPopup(categoryList, true);
		super.onActivityCreated(savedInstanceState);
	}

	private void initCategoryList() {
		categories = new ArrayList<CategoryGroup>();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first keeps a refetch from appending a second copy of the categories already
		// held.
		if (categories.size() != 0) {
			categories.clear();
		}
		loadCategories();
	}

	private void setupActionBar() {
		// With no action bar, the window title is used instead. On EMUI3 the search end icon uses
		// this fragment as its click listener, and onClick handles that click.
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(mContext.getString(R.string.fans_all_circle));
		} else {
			// 没有ActionBar时直接设置窗口标题
			this.getActivity().setTitle(mContext.getString(R.string.fans_all_circle));
		}
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			//搜索
			if (isEmui3) {
				ActionBarEx.setEndIcon(actionBar, true, mContext.getResources().getDrawable(R.drawable.search_select), this);
			}
		}
		setHasOptionsMenu(true);
	}

	/**
	 * 加载所有分类
	 */
	private void loadCategories() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.net_no_available));
		} else {
			mRequestContainer.constructMyJsonRequest(mContext, buildCategoryUrl(), null,
							new Response.Listener<JSONObject>() {
								public void onResponse(JSONObject response) {
									this.handleResponse(response);
								}

								public void handleResponse(final JSONObject json) {
									// Parsing runs on backgroundHandler. Only the addAll to the
									// shared list is posted back to mainHandler.
									backgroundHandler.post(new Runnable() {
										@Override
										public void run() {
											String resultMsg = json.optString("resultmsg", mResources.getString(R.string.load_more_fail));
											// A result of 0 means success. A missing field
											// defaults to -1 and is treated as a failure, which
											// shows resultmsg or the load-fail text.
											int result = json.optInt("result", -1);
											if (result == 0) {
												final List<CategoryGroup> newCates = parseCategories(json);
												// A null or empty parse result posts nothing, so the
												// grid and the loading view stay as they were.
												if (newCates != null && newCates.size() > 0) {
													mainHandler.post(new Runnable() {
														@Override
														public void run() {
															categories.addAll(newCates);
															onCategoriesLoaded();
														}
													});
												}
											} else {
												showMessage(resultMsg);
											}
										}
									});
								}
							}, new Response.ErrorListener() {
								// A transport failure only shows the generic load-fail text. The
								// loading view is left untouched.
								public void onErrorResponse(final VolleyError error) {
									showMessage(mResources.getString(R.string.load_more_fail));
								}
							}, true);
		}
	}

	private void onCategoriesLoaded() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.GONE);
				}
				setupCategoryGrid();

				// The first category's topics fill the header to begin with. Once the sub-category
				// adapter exists, the delayed click in setupCategoryGrid replaces them with the
				// topics of position pos.
				CategoryGroup firstCate = (CategoryGroup) categoryAdapter.getItem(0);
				topics = firstCate.getTopics();
				refreshTopicList();
			}
		});
	}

	private void setupCategoryGrid() {
		if (subCategoryAdapter == null) {
			categoryAdapter = new SuperCategoryAdapter(mContext, categories);
		}

		categoryGrid.setAdapter(categoryAdapter);
		// Gives one column per category so that all of them sit in one row. The grid width is then
		// set explicitly to fit every column.
		int columns = categories.size();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		// Widths are in dp and are scaled to pixels. With 3 categories at density 2.0, the grid is
		// 3*110*2 = 660 px wide and each column is 100*2 = 200 px.
		int allWidth = (int) (columns * 110 * density);
		int itemWidth = (int) (100 * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		categoryGrid.setLayoutParams(params);
		categoryGrid.setColumnWidth(itemWidth);
		categoryGrid.setStretchMode(GridView.NO_STRETCH);
		categoryGrid.setNumColumns(columns);
		categoryGrid.setOnItemClickListener(this);

		if (!categories.isEmpty()) {
			// The click waits 100 ms and checks isAdded, so it runs after layout and skips a
			// detached fragment. It passes the first child's view but position pos.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isAdded()) {
						categoryGrid.performItemClick(categoryGrid.getChildAt(0), pos, 0l);
					}
				}
			}, 100);
		}
	}

	private void setupTopicHeader() {
		topicHeaderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fans_circle_all_top_topic_header, null);
		topicList = (ListView) topicHeaderView.findViewById(R.id.lv_hot_blog_list1);
		topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (topicAdapter != null && topicList != null) {
					// Positions include topicList's header rows, so those are subtracted before
					// indexing the adapter.
					TopicInfo topic = (TopicInfo) topicAdapter.getItem(position - topicList.getHeaderViewsCount());
					if (topic != null) {
						Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
						intent.putExtra("plate_name", topic.getFromCircle());
						intent.putExtra("tid", topic.getTid());
						mContext.startActivity(intent);
					}
				}
			}

		});
		topicHeaderView.setVisibility(View.GONE);
		// The header is added as not selectable, so it does not act as a clickable row of
		// categoryList.
		categoryList.addHeaderView(topicHeaderView, null, false);
	}

	private void refreshTopicList() {
		// A non-empty list gets a freshly built adapter and shows the header. A null or empty list
		// clears the adapter and hides the header.
		if (topics != null && !topics.isEmpty()) {
			if (topicAdapter == null) {
				topicAdapter = new HotBlogAdapter(mContext, topics);
				topicList.setAdapter(topicAdapter);
				topicHeaderView.setVisibility(View.VISIBLE);
			} else {
				topicAdapter = new HotBlogAdapter(mContext, topics);
				topicList.setAdapter(topicAdapter);
				topicHeaderView.setVisibility(View.VISIBLE);
			}
		} else {
			topicAdapter = null;
			topicList.setAdapter(null);
			topicHeaderView.setVisibility(View.GONE);
		}
	}

	private List<CategoryGroup> parseCategories(JSONObject json) {
		List<CategoryGroup> ret = null;
		// Returns null when allgrouplist is missing or empty. Non-object entries, and objects for
		// which CategoryGroup.fromJson returns null, are skipped.
		if (json.has("allgrouplist")) {
			JSONArray arraySuperCate = json.optJSONArray("allgrouplist");
			if (arraySuperCate != null && arraySuperCate.length() > 0) {
				int count = arraySuperCate.length();
				ret = new ArrayList<CategoryGroup>(count);
				for (int i = 0; i < count; i++) {
					JSONObject jsonSuperCate = arraySuperCate.optJSONObject(i);
					if (jsonSuperCate != null) {
						CategoryGroup superCate = CategoryGroup.fromJson(jsonSuperCate);
						if (superCate != null) {
							ret.add(superCate);
						}
					}
				}
			}
		}

		return ret;
	}

	private String buildCategoryUrl() {
		String url = buildInterfaceUrl(mContext, "allgroup");
		StringBuilder sb = new StringBuilder(url);
		// For example, the interface URL gains &num=4 at its end.
		sb.append("&").append("num").append("=").append(PAGE_SIZE);
		return sb.toString();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
		// Stored before the id check, so any click, real or simulated, becomes the position that
		// is reselected on reload.
		pos = position;
		if (R.id.gv_super_category == parent.getId() && categoryAdapter != null) {
			CategoryGroup superCate = (CategoryGroup) categoryAdapter.getItem(position);
			if (superCate != null) {
				// On the first selection the sub-category adapter is created and attached, and
				// highlighting waits 100 ms. Later selections reuse the adapter, highlight at once
				// and also swap the topic header to this category's topics.
				if (subCategoryAdapter == null) {
					subCategoryAdapter = new SubCategoryAdapter(mContext, superCate.getSubCategories());
					categoryList.setAdapter(subCategoryAdapter);
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							highlightCategory(parent, position);
						}
					}, 100);
				} else {
					subCategoryAdapter.setSubCategories(superCate.getSubCategories());
					highlightCategory(parent, position);
					topics = superCate.getTopics();
					refreshTopicList();
				}
			}
		}
	}

	private void highlightCategory(AdapterView<?> parent, int position) {
		// Marks only the given position as selected and every other cell as unselected.
		for (int i = 0; i < categoryAdapter.getCount(); i++) {
			categoryAdapter.setItemSelected(parent, i, i == position);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the host activity, but the item is still passed on to super.
		if (item.getItemId() == android.R.id.home) {
			getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Matches the search end icon set in setupActionBar, and opens circle search.
			case android.R.id.icon2:
				Intent intent1 = PluginUtils.getPluginIntent("fanscircle.search.circle");
				mContext.startActivity(intent1);
				break;
			case R.id.fans_create_circle_text:
				// With no network nothing is launched. Without the fans cookie, the login plugin
				// opens instead of the apply page.
				if (!NetworkUtil.hasActiveNetwork(mContext)) {
					showMessage(mContext.getResources().getString(R.string.net_no_available));
					return;
				}
				if (!FansCommon.hasFansCookie(mContext)) {
					Intent intent = PluginUtils.getPluginIntent("mylogin");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else {
					Intent intent = PluginUtils.getPluginIntent("fanscircle.apply");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
}
