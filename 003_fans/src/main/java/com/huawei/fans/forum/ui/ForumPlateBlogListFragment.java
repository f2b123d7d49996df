/*
 * Shows the posts of one forum plate in a pull-to-refresh list, with a sort and topic filter
 * header, an optional grid of sub-plates, a favorite action, a new-post entry and an inline reply
 * box. onActivityCreated sets up the views, finds the plate from the launching intent's extras and
 * the local databases, then starts the first load. Pull-down and pull-up both call
 * loadBlogListFromServer, which parses the response on the background handler into a BlogListData;
 * updateBlogList then merges that data into blogList on the main handler. The running counts
 * normalBlogCount and topBlogCount, together with sortParam and topicTypeId, set the next
 * request's begin offset and query. Reply state is shared by the reply box, keyboard-resize
 * handling, the back key and the reply-finished callback.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.adapter.SubPlateAdapter;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.ForumUiUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.android.app.ActionBarEx;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.adapter.BlogListAdapter;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.ui.widget.FansResizeFramelayout;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumPlateBlogListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ForumReplyBoxFragment.OnReplyFinishedListener,/* for reply fragment */
        FansResizeFramelayout.OnResizeListener,/* for self resize to monitor ime height change */
        KeyDownListener /* for self fragment back key */ {
    /**
     * Plugin key used to open this same screen for a sub-plate chosen in the sub-plate grid.
     */
    public static final String PLUGIN_BLOG_LIST = "forum.plate.bloglist";
    /**
     * Intent extra keys read by initData and written when opening child screens, so every launcher
     * of this screen must use the same keys.
     */
    public static final String PLATE_FID = "plate_fid";
    public static final String PLATE_TYPE = "plate_type";
    public static final String PLATE_NAME = "plate_name";
    private static final String BEGIN = "begin";
    private static final String LENGTH = "length";
    private static final String FORUM_DISPLAY_ACTION = "getforumdisplay";
    private static final String TOPIC_TYPE_ID_PARAM = "typeid";
    private static final String MAX_IMG_COUNT_PARAM = "maximgcount";
    /**
     * Sent as maximgcount with every list request.
     */
    private static final int MAX_IMAGE_COUNT = 3;
    private static final String ID_PARAM = "id";
    private static final String FID_PARAM = "fid";
    private static final String TYPE_PARAM = "type";
    private static final String FORUM_TYPE = "forum";
    private static final String FAVORITE_ACTION = "favorite";
    public static final String FILTER_TOPIC_ID = "filter_topic_id";
    /**
     * Request code for the plate filter screen; onActivityResult handles its result here and
     * forwards other codes to the reply box.
     */
    public static final int REQUEST_PLATE_FILTER = 1;
    private PullToRefreshListView blogListContainer;
    private ActionBar actionBar;
    /**
     * Copy-on-write list: the background handler adds topics to it while the main thread may
     * iterate it in the filter dialog.
     */
    private List<TopicTypeInfo> topicList;
    private View subplateFilterView;
    private RelativeLayout subplateFilterNavContainer;
    private TextView subplateFilterNavText;
    private ImageView subplateFilterNavIcon;
    private LinearLayout subplateGridContainer;
    private GridView subplateGrid;
    private SubPlateAdapter subplateAdapter;
    private BlogListAdapter blogAdapter;
    /**
     * Backing list shared with BlogListAdapter; it is only changed on the main handler, followed
     * by notifyDataSetChanged.
     */
    private List<BlogInfo> blogList;
    private SubPlateInfo plateInfo;
    private View filterHeaderView;
    private View filterDividerLine;
    private View sortLayout;
    private TextView sortTextView;
    private View filterLayout;
    private TextView filterTextView;
    private ListView blogListView;
    private ArrayList<String> sortTitles;
    private ArrayList<String> sortParams;
    /**
     * Set as soon as toggleReplyBox runs, before the animation finishes, so scrolling, back key
     * and resize checks see the new state at once.
     */
    private boolean replyBoxShown;
    /**
     * Post the reply box targets; onReplyFinished increments its reply count, and
     * pendingReplyIndex is its position in blogList, used to scroll it into view.
     */
    private BlogInfo pendingReplyBlog;
    private int pendingReplyIndex;
    private View replyContainer;
    private ForumReplyBoxFragment replyBoxFragment;
    private View menuLayout;
    private FansResizeFramelayout resizeLayout;
    private TextView favoriteTextView;
    /**
     * Server-reported favorite state; updateBlogList compares against it so the star icon is only
     * redrawn when it changes.
     */
    private boolean isFavorite;
    /**
     * True until the first response (success or error) arrives; onDataLoaded then dismisses the
     * loading dialog once and clears it.
     */
    private boolean initialLoadPending = true;
    /**
     * 0 stands for the default "all topics" entry of the topic dialog; other values are topic type
     * ids from the local topic table.
     */
    private int topicTypeId = 0;
    // for blog list page load
    private int pageLength = 20;
    private int pageNumber = 1;// current page number

    /**
     * Running totals of normal and top posts received since the last full refresh;
     * loadBlogListFromServer adds them to compute the next begin offset.
     */
    private int normalBlogCount = 0;// normal blog count in list
    private int topBlogCount = 0;
    /**
     * Starts true; toggleSubplateFilter flips it and shows or hides the sub-plate grid to match.
     */
    private boolean subplateFilterOpen = true;
    /**
     * Empty means no orderby parameter is sent; other values come from the sort parameter array.
     */
    private String sortParam = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the host activity for context and resources when the base class has not
        // already provided them.
        if (mContext == null) {
            mContext = getActivity();
            mResources = mContext.getResources();
            mAssets = mContext.getAssets();
        }
        // Inflated without a parent; the returned view becomes the fragment root, which
        // initListView reaches through getView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_blog_list_fragment2, null);
        return view;
    }
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initListView must run first because initData attaches headers and the
        // adapter to its list, and initActionBar reads plateInfo's title, which initData
        // guarantees to be non-null.
        super.onActivityCreated(savedInstanceState);
        ((PluginBaseActivity)getActivity()).setKeyDownListener(this);
        initListView();
        initData();
        initActionBar();
    }

    @Override
    public void onDetach() {
        // Hides the reply box and drops its resize listener before the fragment loses its
        // activity.
        toggleReplyBox(false);
        super.onDetach();
    }

    /**
     * Titles the action bar with the plate name, or the activity title when there is no action
     * bar, and enables this fragment's options menu.
     */
    private void initActionBar() {
        actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            FansLog.v("initActionBarAndMenu mActionBar is " + actionBar + ",item.getName() "
                    + plateInfo.getTitle());
            actionBar.setTitle(plateInfo.getTitle());
            setHasOptionsMenu(true);
            setMenuVisibility(true);
            // Under the inherited platform flag, the start and end action bar icons are cleared.
            if (isEmui4) {
                ActionBarEx.setStartIcon(actionBar, false, null, null);
                ActionBarEx.setEndIcon(actionBar, false, null, null);
            }
        } else {
            getActivity().setTitle(plateInfo.getTitle());
        }
    }

    /**
     * Finds the list, reply container and bottom menu views, and connects the pull and scroll
     * listeners that drive loading and reply-box dismissal.
     */
    private void initListView() {
        View fragmentView = getView();
        // The light gray background is applied only when the inherited platform flag is off.
        if (!isEmui4) {
            fragmentView.setBackgroundColor(mResources.getColor(R.color.forum_background_color_light_gray));
        }
        resizeLayout = (FansResizeFramelayout) fragmentView.findViewById(R.id.fl_list_container);
        blogListContainer = (PullToRefreshListView) fragmentView.findViewById(R.id.lv_normal_blog_list);
        // BOTH allows pulling down (reload from begin 1) and pulling up (append the next page),
        // which the listener below turns into loadBlogListFromServer calls.
        blogListContainer.setMode(PullToRefreshBase.Mode.BOTH);
        blogListContainer.setOnItemClickListener(this);
        blogListContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                FansLog.v("onPullDownToRefresh ");
                // isLoadMore false resets the offset to 0 so the whole list is replaced.
                loadBlogListFromServer(topicTypeId, plateInfo.getId(), false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                FansLog.v("onPullUpToRefresh ");
                // isLoadMore true appends after the posts already counted.
                loadBlogListFromServer(topicTypeId, plateInfo.getId(), true);
            }

        });

        blogListView = blogListContainer.getRefreshableView();
        blogListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        blogListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only a finger-driven scroll closes the reply box; fling and idle states
                    // leave it alone.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (replyBoxShown) {
                            toggleReplyBox(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });

        replyContainer = fragmentView.findViewById(R.id.fl_reply_out_container);
        menuLayout = fragmentView.findViewById(R.id.fl_menu_layout);
        favoriteTextView = (TextView) fragmentView.findViewById(R.id.tv_add_favorite);
        favoriteTextView.setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_new_post).setOnClickListener(this);

        FansLog.v("initView , mNormalBlogListViewAdapter" + blogAdapter);
    }

    /**
     * Adds the sort/filter bar as the first list header, so it sits above the sub-plate grid
     * header added later by initSubplateFilter.
     */
    private void initFilterHeader() {
        filterHeaderView = LayoutInflater.from(mContext).inflate(
                R.layout.forum_blog_list_fragment_filter_header_view, null);
        sortLayout = filterHeaderView.findViewById(R.id.ll_sort_layout);
        filterLayout = filterHeaderView.findViewById(R.id.ll_filter_layout);
        filterDividerLine = filterHeaderView.findViewById(R.id.iv_vertical_divider_line);
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        sortTextView = (TextView) filterHeaderView.findViewById(R.id.tv_sort);
        filterTextView = (TextView) filterHeaderView.findViewById(R.id.tv_filter);
        // Must run before the adapter is set in initData, since older Android list views reject
        // headers added after setAdapter.
        blogListView.addHeaderView(filterHeaderView);
    }

    /**
     * Posted to the main handler because loadTopicsFromDb calls it from the background handler;
     * with no enabled topics the filter entry and its divider are removed from the bar.
     */
    private void updateFilterVisibility() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (topicList == null || topicList.isEmpty()) {
                    filterDividerLine.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterDividerLine.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Adds a collapsible sub-plate grid header only when the plate is a ForumPlateInfo with at
     * least one sub-plate; for a sub-plate or a fallback plate nothing is added.
     */
    private void initSubplateFilter() {
        if (plateInfo != null) {
            FansLog.v("updateSubplatesFilterView mPlateInfoItem" + plateInfo + " "
                    + String.valueOf(plateInfo.getClass()));
            if (plateInfo instanceof ForumPlateInfo) {
                List<SubPlateInfo> subplateInfoList = ((ForumPlateInfo) plateInfo).getSubPlates();
                // The sub-plates are sorted before being handed to the adapter, so the grid shows
                // them in the shared plate-list order.
                ForumPlateListFragment.sortSubPlates(subplateInfoList);

                if (subplateInfoList != null && subplateInfoList.size() > 0) {
                    subplateFilterView = LayoutInflater.from(mContext).inflate(
                            R.layout.forum_subplates_filter_layout, null);
                    subplateFilterNavContainer = (RelativeLayout) subplateFilterView
                            .findViewById(R.id.rl_subplate_filter_navigation_container);
                    subplateFilterNavContainer.setOnClickListener(this);
                    subplateFilterNavText = (TextView) subplateFilterView
                            .findViewById(R.id.tv_subplate_filter_navigation);
                    subplateFilterNavIcon = (ImageView) subplateFilterView
                            .findViewById(R.id.iv_subplate_filter_navigation);
                    subplateGridContainer = (LinearLayout) subplateFilterView
                            .findViewById(R.id.ll_subplates_filter_grid_container);
                    subplateGrid = (GridView) subplateFilterView.findViewById(R.id.gv_subplate_filter);
                    FansLog.v("updateSubplatesFilterView subplateInfoList" + subplateInfoList.size());
                    subplateAdapter = new SubPlateAdapter(mContext, subplateInfoList);
                    subplateGrid.setAdapter(subplateAdapter);
                    subplateGrid.setOnItemClickListener(this);
                    // Added after the filter header, so getHeaderViewsCount includes it when
                    // onItemClick and onResize convert between list and data positions.
                    blogListView.addHeaderView(subplateFilterView);
                }
            }
        }
    }

    /**
     * Merges parsed data into blogList on the main handler; a refresh clears the list first, a
     * load-more appends. Duplicates are skipped with contains, so BlogInfo equality decides what
     * counts as already shown.
     */
    private void updateBlogList(final boolean isLoadMore, final BlogListData newData) {
        // Nothing is posted once the fragment is detached, so late responses do not touch views.
        if (mainHandler != null && isAdded()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    FansLog.v("updateBlogListView ");
                    if (!isLoadMore) {
                        blogList.clear();
                    }
                    if (null != newData.topBlogList) {
                        for (BlogInfo info : newData.topBlogList) {
                            if (!blogList.contains(info)) {
                                blogList.add(info);
                            }
                        }
                        // Only top posts with display order 1 are counted; on load-more the count
                        // is added to the previous total, on refresh it replaces it. If the
                        // response lacked a list, the old count is kept.
                        topBlogCount = countTopBlogs(newData.topBlogList) + (isLoadMore ? topBlogCount : 0);
                    }
                    if (null != newData.normalBlogList) {
                        for (BlogInfo info : newData.normalBlogList) {
                            if (!blogList.contains(info)) {
                                blogList.add(info);
                            }
                        }
                        // Counts the whole received normal list, including entries skipped as
                        // duplicates. Example: a load-more after 20 normal posts that returns 20
                        // more gives 40.
                        normalBlogCount = newData.normalBlogList.size() + (isLoadMore ? normalBlogCount : 0);
                    }
                    FansLog.v("updateBlogListView mBlogList.size(): " + blogList.size());
                    // The adapter is normally created in initData; this branch covers the case
                    // where it is still missing.
                    if (blogAdapter == null) {
                        blogAdapter = new BlogListAdapter(mContext, blogList, ForumPlateBlogListFragment.this);
                        blogListContainer.setAdapter(blogAdapter);
                    } else {
                        blogAdapter.notifyDataSetChanged();
                    }
                    if (newData.isFavorite != isFavorite) {
                        updateFavoriteState(newData.isFavorite);
                    }
                }
            });
        }
    }

    /**
     * Resets topicList at once, then fills it on the background handler with only the enabled
     * topics stored for this plate. For a non-positive id nothing is queried and
     * updateFilterVisibility is not called, so the filter entry keeps its layout visibility.
     */
    private void loadTopicsFromDb(final int plateId) {
        topicList = new CopyOnWriteArrayList<TopicTypeInfo>();
        if (plateId > 0) {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ForumPlateTopicDbAdapter topicListDBAdapter = new ForumPlateTopicDbAdapter(mContext);
                        topicListDBAdapter.open();
                        // This local list shadows the field, so the enabled entries are copied
                        // into the field explicitly below.
                        List<TopicTypeInfo> topicList = topicListDBAdapter.queryByPlateId(plateId);
                        FansLog.v("getPlateTopicsFromDB topicList " + topicList + ",plateId" + plateId);
                        if (topicList != null && topicList.size() > 0) {
                            for (TopicTypeInfo topicTypeInfo : topicList) {
                                if (topicTypeInfo.isEnabled()) {
                                    ForumPlateBlogListFragment.this.topicList.add(topicTypeInfo);
                                }
                            }
                        }
                        topicListDBAdapter.close();
                    } catch (Exception e) {
                        // ignored, the topic filter just stays hidden
                    }
                    // Runs even after a database failure, so the filter entry is hidden when no
                    // topics were collected.
                    updateFilterVisibility();
                }
            });
        }
    }

    /**
     * Builds two parallel lists: index 0 is the default title with an empty parameter, then the
     * title and parameter arrays are appended in order. The onClick sort dialog relies on both
     * arrays having the same length and order.
     */
    private void initSortOptions() {
        sortTitles = new ArrayList<String>();
        sortParams = new ArrayList<String>();
        sortTitles.add(mResources.getString(R.string.sort_default));
        sortParams.add("");
        String[] array = mResources.getStringArray(R.array.blog_list_order_title_array);
        for (String title : array) {
            sortTitles.add(title);
        }
        array = mResources.getStringArray(R.array.blog_list_order_param_array);
        for (String param : array) {
            sortParams.add(param);
        }
    }

    /**
     * Resolves the plate from the intent's extras. For type "forum" only the forum table is
     * queried, for "sub" only the sub-plate table, and for any other type the forum table is tried
     * first, then the sub-plate table.
     */
    private void initData() {
        int plateId = getActivity().getIntent().getIntExtra(PLATE_FID, 0);
        String type = getActivity().getIntent().getStringExtra(PLATE_TYPE);
        String name = getActivity().getIntent().getStringExtra(PLATE_NAME);
        try {
            ForumPlateDBAdapter forumAdapter = new ForumPlateDBAdapter(mContext);
            forumAdapter.open();
            SubPlateDbAdapter subAdapter = new SubPlateDbAdapter(mContext);
            subAdapter.open();
            if ("forum".equals(type)) {
                plateInfo = forumAdapter.loadPlate(plateId);
            } else if ("sub".equals(type)) {
                plateInfo = subAdapter.queryById(plateId);
            } else {
                plateInfo = forumAdapter.loadPlate(plateId);
                if (null == plateInfo) {
                    plateInfo = subAdapter.queryById(plateId);
                }
            }
            forumAdapter.close();
            subAdapter.close();
        } catch (Exception e) {
            FansLog.e("initData error:", e);
        }
        // Fallback plate built from the intent extras, titled with the intent name or a default
        // string, so later code can rely on plateInfo being non-null.
        if (plateInfo == null) {
            if (TextUtils.isEmpty(name)) {
                name = mResources.getString(R.string.plate_blog_list_title);
            }
            plateInfo = new SubPlateInfo(plateId, type, name, null, null, 0, 0, 0, null, true);
        }
        blogList = new ArrayList<BlogInfo>();
        loadTopicsFromDb(plateId);
        // Sort options and headers must exist before the adapter is attached below.
        initSortOptions();
        initFilterHeader();
        initSubplateFilter();
        if (plateInfo != null) {
            blogAdapter = new BlogListAdapter(mContext, blogList, ForumPlateBlogListFragment.this);
            blogListContainer.setAdapter(blogAdapter);
            // After 300 ms the refresh header is shown; the pull listener answers with the first
            // full load.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    blogListContainer.setRefreshing(true);
                }
            }, 300);
        } else {
            FansLog.v("initData ForumSubPlateInfo is null");
        }
    }

    /**
     * Called from both the success and error paths so the refresh header always stops; the loading
     * dialog is dismissed only for the first load or a filter-result reload.
     */
    private void onDataLoaded() {
        finishRefresh();
        if (initialLoadPending) {
            dismissLoadingDialog();
            initialLoadPending = false;
        }
    }

    /**
     * Counts entries whose display order is 1. Example: orders [1, 1, 2] give 2; null or empty
     * input gives 0.
     */
    private int countTopBlogs(List<BlogInfo> topBlogList) {
        int count = 0;
        if (topBlogList != null && topBlogList.size() > 0) {
            for (BlogInfo info : topBlogList) {
                if (info.getDisplayOrder() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Requests one page of posts for the given topic and plate. With no network it shows a toast,
     * stops the refresh header and returns without touching initialLoadPending.
     */
    private void loadBlogListFromServer(int topicTypeId, int fid, final boolean isLoadMore) {
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showToast(mResources.getString(R.string.no_network));
            finishRefresh();
            return;
        }

        if (initialLoadPending) {
        }
        FansLog.v("updateBlogListFromServer isLoadMore " + isLoadMore);
        // Example: pageLength 20 and pageNumber 1 with 20 normal and 2 top posts loaded give begin
        // = 22 + 0 + 1 = 23 for load-more; a refresh always asks from begin 1.
        int offset = isLoadMore ? normalBlogCount + topBlogCount : 0;
        int nextBegin = offset + (pageNumber - 1) * pageLength + 1;
        String url = buildBlogListUrl(topicTypeId, fid, nextBegin, pageLength, sortParam);
        newJsonRequest(url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject arg0) {
                FansLog.v("getDataFromServer Response:%n %s " + arg0.toString());
                // Parsing and result handling run on the background handler; view updates are
                // posted back to the main handler by updateBlogList and finishRefresh.
                backgroundHandler.post(new Runnable() {
                    BlogListData blogData = new BlogListData();

                    @Override
                    public void run() {
                        int result = parseBlogListResponse(arg0, blogData);
                        // Called before the result switch, so the refresh header stops whatever
                        // the result code is.
                        onDataLoaded();

                        switch (result) {
                            // case 0 : request success
                            case 0:
                                // An empty successful response shows the "no more data" toast, but
                                // updateBlogList still runs, so an empty refresh clears the list.
                                if ((null == blogData.normalBlogList || blogData.normalBlogList.size() == 0)
                                        && (null == blogData.topBlogList || blogData.topBlogList.size() == 0)) {
                                    FansLog.v("isLoadMore no more data");
                                    showToast(mResources.getString(R.string.load_more_fail_no_more_data));
                                }
                                updateBlogList(isLoadMore, blogData);
                                break;
                            // These codes show an access-restriction toast and close the screen;
                            // 3323 shows a "plate does not exist" toast and closes it too. isAdded
                            // guards getActivity returning null after detach.
                            case 4:
                            case 3103:
                                showToast(mResources.getString(R.string.plate_visible_for_special_user));
                                if (isAdded()) {
                                    getActivity().finish();
                                }
                                break;
                            case 3323:
                                showToast(mResources.getString(R.string.forum_nonexistence));
                                if (isAdded()) {
                                    getActivity().finish();
                                }
                                break;
                            // Any other code, including -1 for a response without a result field,
                            // shows the server's resultmsg when present, otherwise a generic load
                            // failure message.
                            default:
                                // load error
                                String errorMsg = mResources.getString(R.string.load_more_fail);
                                try {
                                    errorMsg = arg0.getString("resultmsg");
                                } catch (JSONException e) {

                                }
                                showToast(errorMsg);
                                break;
                        }
                    }

                });

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                FansLog.e("getDataFromServer Error: " + arg0.getMessage());
                showToast(mResources.getString(R.string.load_more_fail));
                // A transport error still runs onDataLoaded so the refresh header and first-load
                // dialog do not stay up.
                onDataLoaded();
            }
        });

    }

    /**
     * Returns the result code, or -1 when it is missing. Only for 0 are the sticky list, normal
     * list, total count and favorite flag read, each in its own try, so a missing field leaves
     * that part of blogData at its default.
     */
    private int parseBlogListResponse(JSONObject jsonObj, BlogListData blogData) {
        int result = -1;
        try {
            result = jsonObj.getInt("result");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (result == 0) {
            // try to get returned data
            try {
                JSONArray topThreadsInfo = jsonObj.getJSONArray("stickythreadlist");// 获取置顶贴信息列表
                int size = topThreadsInfo.length();
                List<BlogInfo> blogInfoList = new ArrayList<BlogInfo>();
                BlogInfo blogInfo;
                for (int i = 0; i < size; i++) {
                    JSONObject blogJsonInfo = topThreadsInfo.optJSONObject(i);
                    blogInfo = BlogInfo.fromJson(blogJsonInfo);
                    blogInfoList.add(blogInfo);
                }
                FansLog.v("parseBlogListFragmentData blogInfoList.size(): " + blogInfoList.size());
                // Sticky posts are put in BlogInfo's natural order before merging; the normal list
                // keeps the server order.
                Collections.sort(blogInfoList);
                blogData.topBlogList = blogInfoList;
            } catch (JSONException e) {
                // do nothing
            }

            try {
                JSONArray normalThreadsInfo = jsonObj.getJSONArray("threadlist");// 获取普通贴信息列表
                int size = normalThreadsInfo.length();
                List<BlogInfo> normalblogInfoList = new ArrayList<BlogInfo>();
                BlogInfo blogInfo;
                for (int i = 0; i < size; i++) {
                    JSONObject blogJsonInfo = normalThreadsInfo.optJSONObject(i);
                    blogInfo = BlogInfo.fromJson(blogJsonInfo);
                    normalblogInfoList.add(blogInfo);
                }
                FansLog.v("parseBlogListFragmentData normalblogInfoList.size(): "
                        + normalblogInfoList.size());
                blogData.normalBlogList = normalblogInfoList;
            } catch (JSONException e) {
                // do nothing
            }

            try {
                blogData.blogNum = jsonObj.getInt("threads");
                FansLog.v("parseBlogListFragmentData blogNum: " + blogData.blogNum);

            } catch (JSONException e) {
                // do nothing
            }

            try {
                blogData.isFavorite = jsonObj.getBoolean("isfavorite");
            } catch (JSONException e) {
                // do nothing
            }

        }
        return result;
    }

    /**
     * Carries one parsed response from the background parser to updateBlogList; null lists mean
     * the field was absent, which updateBlogList skips.
     */
    protected static class BlogListData {
        int blogNum = 0;// blog number of cur plate
        List<BlogInfo> topBlogList;
        List<BlogInfo> normalBlogList;
        boolean isFavorite = false;

        public BlogListData() {

        }

        public BlogListData(List<BlogInfo> topBlogList, List<BlogInfo> normalBlogList) {
            this.topBlogList = topBlogList;
            this.normalBlogList = normalBlogList;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.icon2:
                openPlateFilter();
                break;
            // Sort dialog: the current parameter's index is pre-checked, falling back to the
            // default entry when sortParam is not in the list.
            case R.id.ll_sort_layout: {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                int index = 0;
                if (sortParams.indexOf(sortParam) == -1) {
                    index = 0;
                } else {
                    index = sortParams.indexOf(sortParam);
                }
                final int index1 = index;
                builder1.setSingleChoiceItems(sortTitles.toArray(new CharSequence[0]), index,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Choosing the already checked entry only closes the dialog; a new choice
                        // stores its parameter, relabels the bar and starts a pull-from-start
                        // refresh.
                        if (index1 != item) {
                            sortParam = sortParams.get(item);
                            String title = mResources.getString(R.string.subject_sort);
                            int index = sortParams.indexOf(sortParam);
                            // The default entry (index 0) relabels the bar with the generic "sort"
                            // text instead of its own title. Example: choosing item 2 sets
                            // sortParam to the third parameter and the label to the third title.
                            if (index > 0 && index < sortTitles.size()) {
                                title = sortTitles.get(index);
                            }
                            sortTextView.setText(title);
                            blogListContainer.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder1.create();
                dialog.show();
                break;
            }
            // Topic dialog: entry 0 is the default with id 0, followed by the loaded topics in
            // list order, so name and id lists share indices.
            case R.id.ll_filter_layout:
                if (topicList != null) {
                    final ArrayList<CharSequence> topicNameList = new ArrayList<CharSequence>(
                            topicList.size() + 1);
                    final ArrayList<Integer> topicIdList = new ArrayList<Integer>(topicList.size() + 1);
                    topicNameList.add(mResources.getString(R.string.topic_default));
                    topicIdList.add(0);
                    for (TopicTypeInfo topicInfo : topicList) {
                        topicNameList.add(topicInfo.getName());
                        topicIdList.add(topicInfo.getTypeId());
                    }
                    // When topicTypeId is not among the ids the index is -1, so no entry is
                    // checked and any choice triggers a reload.
                    int index = topicIdList.indexOf(topicTypeId);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final int currentIndex = index;
                    builder.setSingleChoiceItems(topicNameList.toArray(new CharSequence[0]), index,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    if (currentIndex != item) {
                                        if (item == 0) {
                                            filterTextView.setText(mResources
                                                    .getString(R.string.topic_filter));
                                        } else {
                                            filterTextView.setText(topicNameList.get(item));
                                        }

                                        // The new id is picked up by the pull listener, which
                                        // passes topicTypeId to the request.
                                        topicTypeId = topicIdList.get(item);
                                        blogListContainer.setRefreshing(true,
                                                PullToRefreshBase.Mode.PULL_FROM_START);
                                    }
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case R.id.tv_new_post:
                openNewPost();
                break;
            case R.id.tv_add_favorite:
                addToFavorite();
                break;
            case R.id.rl_subplate_filter_navigation_container:
                toggleSubplateFilter();
                break;
            default:
                break;
        }
    }

    /**
     * Flips the open flag and updates the grid, navigation text and arrow together. The null
     * checks cover plates that have no sub-plate header.
     */
    private void toggleSubplateFilter() {
        subplateFilterOpen = !subplateFilterOpen;
        if (subplateGridContainer != null) {
            subplateGridContainer.setVisibility(subplateFilterOpen ? View.VISIBLE : View.GONE);
        }

        if (subplateFilterNavText != null) {
            subplateFilterNavText
                    .setText(subplateFilterOpen ? mResources.getString(R.string.subplate_filter_close)
                            : mResources.getString(R.string.subplate_filter_open));
        }

        if (subplateFilterNavIcon != null) {
            subplateFilterNavIcon.setImageDrawable(subplateFilterOpen ? mResources
                    .getDrawable(R.drawable.arrow_up) : mResources.getDrawable(R.drawable.arrow_under));
        }
    }

    /**
     * Opens the separate filter screen with the current topic id; its result comes back through
     * onActivityResult with REQUEST_PLATE_FILTER.
     */
    private void openPlateFilter() {
        if (plateInfo != null) {
            Intent intent = PluginUtils.getPluginIntent("forum.plate.filter");
            intent.putExtra("plate_id", plateInfo.getId());
            intent.putExtra(PLATE_NAME, plateInfo.getTitle());
            intent.putExtra(FILTER_TOPIC_ID, topicTypeId);
            startActivityForResult(intent, REQUEST_PLATE_FILTER);
        }
    }

    /**
     * Appends type=forum and id=<plate id> to the favorite action URL built by the base class.
     */
    protected String buildFavoriteUrl() {
        String url = buildUrl(mContext, FAVORITE_ACTION);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(TYPE_PARAM).append("=").append(FORUM_TYPE);
        sb.append("&").append(ID_PARAM).append("=").append(plateInfo.getId());
        return sb.toString();
    }

    /**
     * Logged-out users get a login prompt, a plate already marked favorite gets an "already added"
     * toast, and otherwise a favorite request is sent behind a loading dialog.
     */
    private void addToFavorite() {
        FansLog.v("addToMyFavorite ");
        if (plateInfo != null) {
            if (!CommonUtils.isLoggedIn(mContext)) {
                showToast(mResources.getString(R.string.add_to_favorite_after_longin));
                startLoginActivity();
            } else if (isFavorite) {
                showToast(mResources.getString(R.string.add_to_favorite_fail_already_in));
            } else if (plateInfo != null && CommonUtils.isLoggedIn(mContext)) {
                showLoadingDialog();
                super.newJsonRequest(buildFavoriteUrl(), new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        FansLog.v("updateAllPlateInfoFromServer Response: " + arg0.toString());
                        try {
                            int result = arg0.getInt("result");
                            switch (result) {
                                // Code 0 marks the plate as favorite and redraws the star; 3203
                                // reports it was already added; 2 asks the user to log in; every
                                // other code, a missing result or a network error shows a generic
                                // failure. Each path dismisses the loading dialog.
                                case 0:
                                    dismissLoadingDialog();
                                    showToast(mResources.getString(R.string.add_to_favorite_success));
                                    updateFavoriteState(true);
                                    break;
                                case 3203:
                                    showToast(mResources.getString(R.string.add_to_favorite_fail_already_in));
                                    dismissLoadingDialog();
                                    break;
                                case 2:
                                    dismissLoadingDialog();
                                    showToast(mResources.getString(R.string.add_to_favorite_after_longin));
                                    break;
                                default:
                                    // load error
                                    dismissLoadingDialog();
                                    showToast(mResources.getString(R.string.add_to_favorite_fail));
                                    break;
                            }
                        } catch (JSONException e) {
                            dismissLoadingDialog();
                            showToast(mResources.getString(R.string.add_to_favorite_fail));
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        FansLog.v("getDataFromServer Error: " + arg0.getMessage());
                        dismissLoadingDialog();
                        showToast(mResources.getString(R.string.add_to_favorite_fail));
                    }
                });
            } else {
                showToast(mResources.getString(R.string.add_to_favorite_after_longin));
                startLoginActivity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FansLog.v("onActivityResult requestCode " + requestCode + ", resultCode " + resultCode + ",data "
                + data);
        // A successful filter result replaces topicTypeId (keeping the old one if the extra is
        // absent) and reloads from the start, re-arming the first-load dialog dismissal.
        if (requestCode == REQUEST_PLATE_FILTER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                topicTypeId = data.getIntExtra("current_topic_type", topicTypeId);
                // clear blog list old data
                if (plateInfo != null) {
                    initialLoadPending = true;
                    loadBlogListFromServer(topicTypeId, plateInfo.getId(), false);
                }
            }
        } else if (replyBoxFragment != null) {
            replyBoxFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isEmui4) {
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids 0, 1 and 2 map to the filter, new-post and favorite actions; home closes the
        // hosting activity.
        switch (item.getItemId()) {
            case 0:
                openPlateFilter();
                break;
            case 1:
                openNewPost();
                break;
            case 2:
                addToFavorite();
                break;
            case android.R.id.home:
                // finish current activity, for blog list fragment.
                getActivity().finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens the post editor for this plate, choosing the photo publishing screen when the plate id
     * matches the configured photo plate; logged-out users are sent to login instead.
     */
    private void openNewPost() {
        if (CommonUtils.isLoggedIn(mContext)) {
            if (plateInfo != null) {
                Intent intent;
                int handPhotoPlateId = ForumUtils.getPhotoFid(mContext);
                if (handPhotoPlateId == plateInfo.getId()) {
                    intent = PluginUtils.getPluginIntent("forum.handphoto.publish");
                } else {
                    intent = PluginUtils.getPluginIntent("forum.plate.newpost");
                }
                intent.putExtra(FID_PARAM, plateInfo.getId());
                intent.putExtra(PLATE_TYPE, plateInfo.getType());
                intent.putExtra(PLATE_NAME, plateInfo.getTitle());
                startActivity(intent);
            }
        } else {
            showToast(mResources.getString(R.string.post_fail_befor_login));
            startLoginActivity();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    protected void onPlateReset() {

    }

    /**
     * Example: topic 0, fid 5, begin 1, length 20 and an empty sort give
     * "<base>&typeid=0&fid=5&begin=1&length=20&maximgcount=3"; orderby is added only for a
     * non-empty sort.
     */
    private String buildBlogListUrl(int topicTypeId, int fid, int begin, int length, String sortType) {

        String url = buildUrl(mContext, FORUM_DISPLAY_ACTION);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(TOPIC_TYPE_ID_PARAM).append("=").append(topicTypeId);
        sb.append("&").append(FID_PARAM).append("=").append(fid);
        sb.append("&").append(BEGIN).append("=").append(begin);
        sb.append("&").append(LENGTH).append("=").append(length);
        if (!TextUtils.isEmpty(sortType)) {
            sb.append("&").append("orderby").append("=").append(sortType);
        }
        sb.append("&").append(MAX_IMG_COUNT_PARAM).append("=").append(MAX_IMAGE_COUNT);
        return sb.toString();
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been clicked. This only be
     * invoked when the AdapterView is clickable.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FansLog.v("onItemClick position " + position);
        switch (parent.getId()) {
            // Post rows: the list reports positions that include header rows, so the header count
            // is subtracted before indexing the adapter. Example: with two headers, a click at
            // position 2 opens the first post, and clicks on headers fall outside the 0..size-1
            // range and are ignored.
            case android.R.id.list:
                int size = blogAdapter.getCount();
                FansLog.v("onItemClick lv_normal_blog_list size " + size);
                position = position - blogListView.getHeaderViewsCount();
                if (position < size && position >= 0) {
                    BlogInfo item = (BlogInfo) blogAdapter.getItem(position);
                    if (item != null) {
                        Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                        // The detail screen gets the post's own plate id and type, which may
                        // differ from this screen's plate.
                        intent.putExtra(FID_PARAM, item.getBelongPlateId());// plate
                                                                  // id
                        intent.putExtra(PLATE_TYPE, item.getBelongPlateType());// plate
                                                                         // type
                        intent.putExtra("tid", item.getTid());
                        startActivity(intent);
                    } else {
                        FansLog.v("onItemClick position item is null");
                    }
                }
                break;
            // Sub-plate grid: opens this same screen for the chosen sub-plate.
            case R.id.gv_subplate_filter:
                if (subplateAdapter != null) {
                    SubPlateInfo plateItem = (SubPlateInfo) subplateAdapter.getItem(position);
                    if (plateItem != null) {
                        Intent intent = PluginUtils.getPluginIntent(PLUGIN_BLOG_LIST);
                        intent.putExtra(PLATE_FID, plateItem.getId());
                        intent.putExtra(PLATE_TYPE, plateItem.getType());
                        intent.putExtra(PLATE_NAME, plateItem.getTitle());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Posted to the main handler with a 500 ms delay because onDataLoaded calls it from the
     * background handler.
     */
    protected void finishRefresh() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FansLog.v("onRefreshDataAndViewFinish");
                blogListContainer.onRefreshComplete();
            }
        }, 500);
    }

    /**
     * Opens the reply box for the post at index in blogList; logged-out users are sent to login,
     * and an out-of-range index does nothing.
     */
    public void replyToBlog(final int index) {
        if (!CommonUtils.isLoggedIn(mContext)) {
            showToast(mResources.getString(R.string.reply_fail_befor_login));
            startLoginActivity();
            return;
        }

        if (blogList != null && index >= 0 && index < blogList.size()) {
            pendingReplyBlog = blogList.get(index);
            pendingReplyIndex = index;
            toggleReplyBox(true);
        }
    }

    /**
     * The transaction is begun here but committed inside an animation callback: on show, the reply
     * fragment is created and added when the enter animation starts; on hide, it is removed when
     * the exit animation ends.
     */
    private void toggleReplyBox(boolean show) {
        FansLog.v("showReplyBoxFragment show:" + show);
        replyBoxShown = show;
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The resize listener is attached only while the box is shown, so keyboard-driven resizes
        // scroll the replied post into view only then.
        if (show && pendingReplyBlog != null) {
            resizeLayout.setOnResizeListener(this);
            final Animation enterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.right_enter);
            if (enterAnimation != null) {
                enterAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        FansLog.v("showReplyBoxFragment onAnimationStart");
                        replyBoxFragment = new ForumReplyBoxFragment();
                        Bundle args = new Bundle();
                        // The reply box learns which post to answer only through the tid argument.
                        args.putInt("tid", pendingReplyBlog.getTid());
                        replyBoxFragment.setArguments(args);
                        transaction.replace(R.id.fl_reply_out_container, replyBoxFragment);
                        transaction.commit();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                replyContainer.setVisibility(View.VISIBLE);
                replyContainer.startAnimation(enterAnimation);
                FansLog.v("showReplyBoxFragment startAnimation");
            }
        } else {
            resizeLayout.setOnResizeListener(null);
            final Animation enterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.right_out);
            if (enterAnimation != null) {
                enterAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_reply_out_container);
                        // Removes the fragment only if it is the one this class added, then
                        // forgets the reference so onActivityResult stops forwarding to it.
                        if (fragment != null && replyBoxFragment == fragment) {
                            transaction.remove(fragment);
                            transaction.commit();
                        }
                        replyBoxFragment = null;
                    }
                });
                // hide the soft keyboard first and delay the exit animation while it closes
                int exitAnimationDelayTime = 0;
                // When the keyboard is up, the exit animation waits 300 ms so it plays after the
                // keyboard has closed.
                if (ForumUiUtils.isInputMethodActive(mContext)) {
                    ForumUiUtils.hideKeyboard(mContext, replyContainer);
                    exitAnimationDelayTime = 300;
                }
                FansLog.v("showReplyBoxFragment exitAnimationDelayTime:" + exitAnimationDelayTime);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replyContainer.startAnimation(enterAnimation);
                    }
                }, exitAnimationDelayTime);
            }

        }
    }

    @Override
    public void onReplyFinished(boolean success) {
        // On a successful reply the box closes and the post's reply count is raised by one locally
        // instead of reloading the list.
        if (success && isAdded()) {
            toggleReplyBox(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // update the reply count of the replied blog locally
                    pendingReplyBlog.setReplyNum(pendingReplyBlog.getReplyNum() + 1);
                    blogAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent arg1) {
        // Back closes an open reply box and consumes the key; otherwise returning false lets the
        // activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (replyBoxShown) {
                toggleReplyBox(false);
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // The container resizes when the keyboard opens or closes; after 100 ms the replied post
        // is scrolled into view. Example: pendingReplyIndex 3 with two headers selects list row 5.
        if (replyBoxShown) {
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    blogListView.setSelection(pendingReplyIndex + blogListView.getHeaderViewsCount());
                    FansLog.v("OnResize mPendingReplyIndex:" + pendingReplyIndex);
                }
            }, 100);
        }
    }

    /**
     * Stores the flag at once on the calling thread, then swaps the star drawable on the main
     * handler: pressed star when favorite, selector otherwise.
     */
    private void updateFavoriteState(final boolean isFavorite) {
        this.isFavorite = isFavorite;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable;
                if (ForumPlateBlogListFragment.this.isFavorite) {
                    drawable = mResources.getDrawable(R.drawable.ic_star_press_normal);
                } else {
                    drawable = mResources.getDrawable(R.drawable.fans_collect_selector);
                }
                if (drawable != null) {
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    favoriteTextView.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });

    }

}
