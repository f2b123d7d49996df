/*
 * Shows the forum home screen: an expandable list of plate groups, with a search header, a
 * hot-plates grid and a "my plates" favorites header above it. onActivityCreated first fills the
 * screen from local database tables on the background handler. Becoming visible calls
 * refreshPlates. That fetches the grouped plates, or reuses them while the cache is fresh, and
 * then onAllPlatesLoaded asks for hot plates and favorites at the same time. Parsing and database
 * work run on backgroundHandler, and every view change is posted to mainHandler. The refresh
 * animation stops only after both hotPlatesDone and favoritesDone are set, and cache age and the
 * login token are kept in the forum SharedPreferences.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.adapter.PlateGroupAdapter;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.fans.forum.adapter.HotPlateGridAdapter;
import com.huawei.fans.forum.a.RecommendPlatesDbAdapter;
import com.huawei.fans.forum.db.BlogInfoDBAdapter;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.module.FavoriteInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.fanscommon.DataUtils;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.a.GroupPlateDao;
import com.huawei.fans.forum.a.PlateCollectionDao;
import com.huawei.fans.forum.adapter.PlateGridAdapter;
import com.huawei.fans.forum.module.BasePlateInfo;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.GroupPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshExpandableListView;
import com.huawei.fans.utils.SPHelper;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 论坛首页Fragment
 */
public class ForumMainFragment extends BaseFragment implements View.OnClickListener,
                                                               AdapterView.OnItemClickListener {
    /** 获取论坛列表 **/
    private static final String GET_FORUM_ACTION = "getforum";

    /** 收藏版块 **/
    private static final String GET_FAVORITE_ACTION = "myfavorite";

    /** 收藏版块请求的起始位置和一次获取的个数 **/
    private static final int START = 1;
    /**
     * Used with START in buildMyFavoritesUrl, so the favorites request asks for one page of up to
     * 100 entries, starting at 1.
     */
    private static final int PAGE_SIZE = 100;

    /* 热门版块数据 */
    private ArrayList<SubPlateInfo> hotPlates = new ArrayList<SubPlateInfo>();

    /* 全部版块信息 */
    private List<GroupPlateInfo> groupPlates;

    /* 全部版块适配器 */
    private PlateGroupAdapter groupAdapter;

    /** 是否下拉刷新中 */
    private boolean pullRefreshPending = false;

    /* 是否从服务端刷新过数据 */
    private boolean hasLoadedFromServer = false;

    /* 加载进度布局 */
    protected View loadingView;

	/* 下来刷新一整屏(全部版块） */
    private PullToRefreshExpandableListView refreshView;

    /* 全部版块列表实现 */
    private ExpandableListView groupList;

    /* 当前展开的版块分组索引 **/
    private int expandedGroupIndex = 0;

    /* 第一加载版块 */
    private boolean firstLoadPending = true;

    /**
     * Set when a getforumall request is built and cleared in onAllPlatesLoaded. onResume treats
     * null or canceled as "no grouped-plates request in flight".
     */
    private JsonObjectRequest allPlatesRequest;

    // 热门版块（推荐版块） start ------------------------------------
    private static final long CACHE_VALID_MS = 1000 * 60 * 60;

    /* 热门版块是否加载完成 */
    private volatile boolean hotPlatesDone = false;

    /**
     * Cleared in onHotPlatesLoaded after either success or failure, so null means no hot-plates
     * request is pending.
     */
    private JsonObjectRequest hotPlatesRequest;
    // 热门版块（推荐版块） end -------------------------------------

    // 我的版块（收藏版块） start -------------------------------------
    /* 我的版块是否加载完成 */
    private volatile boolean favoritesDone = false;

    /**
     * Cleared in onFavoritesLoaded. onResume reloads favorites whenever this is null, so each
     * resume after a finished load, or while logged out, starts another favorites load.
     */
    private JsonObjectRequest favoritesRequest;

    /* 我的版块数据源 */
    private ArrayList<FavoriteInfo> myFavorites = new ArrayList<FavoriteInfo>();

    /* 更多 **/
    private FrameLayout moreButton;

    /* 预览布局,用户未登录或者未收藏版块时显示*/
    private RelativeLayout previewLayout;

    /* 我的版块布局 **/
    private LinearLayout myPlatesContent;
    /**
     * Tracks whether the favorites list is expanded past its collapsed size. It is saved under
     * "ForumMainFragment_collapse" and restored in onViewCreated before the header is built.
     */
    private boolean moreExpanded;

    /* 我的版块 */
    private NoScrollListview myPlatesList;

    /* 我的版块适配器 */
    private PlateGridAdapter myPlateAdapter;
    // 我的版块 end -------------------------------------------------

    private FragmentActivity mActivity;
    private ImageView searchIcon;
    private TextView searchText;
    /**
     * Set in onResume and subtracted from pauseTime in onPause to report how long the screen
     * stayed open.
     */
    Date resumeTime;
    Date pauseTime;

    /**
     * 热门版块适配器
     */
    private HotPlateGridAdapter hotPlatesAdapter;
    /**
     * onItemClick compares the clicked parent with this grid by identity, so only hot-plate taps
     * open a plate detail screen.
     */
    private GridView hotPlatesGrid;

    /* 上次是否登录过 **/
    private boolean lastLoginState;

    /**
     * Captured together with lastLoginState in refreshPlates, so needsReload can tell that a
     * different account logged in even when the logged-in flag is unchanged.
     */
    private String lastLoginCheckId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the host activity reference before the base class runs its own onCreate.
        mActivity = this.getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are read back in onViewCreated, so the "more" toggle and the expanded group
        // survive recreation.
        outState.putBoolean("ForumMainFragment_collapse", moreExpanded);
        outState.putInt("ForumMainFragment_index_expand_group", expandedGroupIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false; the fragment framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(mContext)
                                  .inflate(R.layout.forum_main_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.emui5_background_drawable));
        // Runs after onViewCreated, so the headers and the group list already exist when the
        // posted database results reach showHotPlates and showGroupPlates.
        loadLocalData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is restored before initViews because addMyPlatesHeader and setupGroupList read
        // moreExpanded and expandedGroupIndex while they build the views.
        if (savedInstanceState != null) {
            moreExpanded = savedInstanceState.getBoolean("ForumMainFragment_collapse", false);
            expandedGroupIndex = savedInstanceState.getInt("ForumMainFragment_index_expand_group",
                                                           0);
        }
        initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on the first visible moment, or again when the login identity changed since the
        // last refresh. refreshPlates(false) is not a user refresh, so a fresh grouped-plates
        // cache is reused. onDetach sets firstLoadPending back to true, so a reattached fragment
        // loads again.
        if (isVisibleToUser && (firstLoadPending || needsReload())) {
            refreshPlates(false);
            firstLoadPending = false;
        }
    }

    /**
     * Returns false only when the login state matches the one recorded in refreshPlates and either
     * the user is logged out, the current check id is null, or it equals the recorded id. Example:
     * recorded logged-out, now logged in, gives true. Recorded logged-in with id "a", now logged
     * in with id "b", also gives true.
     */
    private boolean needsReload() {
        boolean login = CommonUtils.isLoggedIn(mContext);
        if (lastLoginState == login) {
            if (login) {
                String userCheckId = DataUtils.getLoginCheckId(mContext);
                if (userCheckId == null) {
                    return false;
                } else if (userCheckId.equals(lastLoginCheckId)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = Commons.GetNowtime();
        // Sends the time between the last resume and this pause as a stay-duration event, then
        // flushes the analytics report.
        BIReport.onEvent(getActivity(),
                         "论坛",
                         "退出 停留时长"
                                 + Commons.TimeDifferent(pauseTime, resumeTime));
        BIReport.onReport(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = Commons.GetNowtime();
        BIReport.onEvent(getActivity(),
                         "论坛",
                         "启动");
        // refreshView is null until onViewCreated has run initViews, so nothing below runs before
        // the views exist.
        if (refreshView != null) {
            // A refresh animation left running by a pull gesture is ended here, because its
            // results may have arrived while the screen was paused.
            if (refreshView.isRefreshing() && pullRefreshPending) {
                pullRefreshPending = false;
                stopRefreshing();
            }
            // Reloads favorites when no request object exists, or when the previous one was
            // canceled and this is not before the first load.
            if (favoritesRequest == null || (favoritesRequest.isCanceled() && !firstLoadPending)) {
                loadMyFavorites();
            }
            if (allPlatesRequest == null || allPlatesRequest.isCanceled()) {
                // Refetches the grouped plates only when the saved token differs from the current
                // uid. isAllPlatesStale then reports stale, so a real request is built. The second
                // argument true makes a success save the token and stop, without reloading hot
                // plates and favorites.
                if (isPlateTokenChanged()) {
                    showLoading();
                    loadAllPlates(false, true);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        // Cancels whatever is still in flight, so callbacks from detached state do not try to
        // update views.
        if (allPlatesRequest != null && !allPlatesRequest.isCanceled()) {
            allPlatesRequest.cancel();
        }
        if (hotPlatesRequest != null && !hotPlatesRequest.isCanceled()) {
            hotPlatesRequest.cancel();
        }
        if (favoritesRequest != null && !favoritesRequest.isCanceled()) {
            favoritesRequest.cancel();
        }
        // Forces setUserVisibleHint to load again if the fragment is attached again.
        firstLoadPending = true;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Cancels again without the isCanceled check, covering requests created after onDetach.
        if (hotPlatesRequest != null) {
            hotPlatesRequest.cancel();
        }
        if (allPlatesRequest != null) {
            allPlatesRequest.cancel();
        }
        if (favoritesRequest != null) {
            favoritesRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search text and the search icon share one handler and both open the search
            // screen.
            case R.id.et_seach_text:
            case R.id.iv_search:
                openSearch();
                break;
            case R.id.preview:
                // Tapping the empty-favorites preview opens the editor only when the network is
                // available; offline taps do nothing.
                if (NetworkStateHelper.isNetworkAvailable(mContext)) {
                    openMyPlateEditor();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     */
    private void openSearch() {
        // Resolves the search screen through the plugin framework by its "forum.search" key.
        Intent seachIntent = PluginUtils.getPluginIntent("forum.search");
        mContext.startActivity(seachIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == hotPlatesGrid) {
            // The item is passed as fid, type and title extras to the plate detail screen; a null
            // item is ignored.
            BasePlateInfo item = (BasePlateInfo) parent.getItemAtPosition(position);
            if (item != null) {
                Intent intent = PluginUtils.getPluginIntent("forum.ForumPlateDetailFragment");
                intent.putExtra("plate_fid", item.getId());
                intent.putExtra("plate_type", item.getType());
                intent.putExtra("plate_name", item.getTitle());
                mContext.startActivity(intent);
            }
        }
    }

    protected String getUrl() {
        // Builds the "getforum" URL with the icon density and emptyhotthreads=1, and
        // requestHotPlates reads the "forum_recmmend" array from the reply.
        String url = buildUrl(mContext, GET_FORUM_ACTION);
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("&").append("density").append("=").append(ForumUtils.getIconDensity(mContext));

        // 添加主界面热门帖子过滤
        sb.append('&').append("emptyhotthreads").append('=').append(1);

        return sb.toString();
    }

    /**
     * 在热门版块中显示数据
     *
     * @param subPlateInfoList 板块信息
     */
    private void showHotPlates(final List<SubPlateInfo> subPlateInfoList) {
        // Returns quietly once the fragment is detached or before the handler exists, so
        // background parses that finish late do not touch views.
        if (mainHandler == null || !isAdded()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The shared hotPlates list is only filled on the main thread. A new adapter is
                // set each time, so the grid rebuilds from the current list.
                hotPlates.clear();
                hotPlates.addAll(subPlateInfoList);
                if (hotPlatesGrid != null) {
                    hotPlatesGrid.setAdapter(
                            hotPlatesAdapter = new HotPlateGridAdapter(ForumMainFragment.this.mContext));
                    hotPlatesAdapter.setPlates(hotPlates);
                    // The grid sits in a list header, so the outer refresh view is asked to lay
                    // out again for the new grid height.
                    refreshView.requestLayout();
                }
            }
        });
    }

    /**
     * 加载所有板块数据
     */
    private void loadAllPlates(final boolean userRefresh, final boolean isOnlyUpdateAllPlatesData) {
        // A user pull always goes to the server. Otherwise the server is used only when
        // isAllPlatesStale says so, and the cached path reports success with toast false.
        if (userRefresh || isAllPlatesStale()) {
            FansLog.i(buildUrl(mContext, "getforumall"));
            allPlatesRequest = newJsonRequest(
                    buildUrl(mContext, "getforumall"),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            FansLog.i("updateAllPlateInfoFromServer-->" + response.toString());
                            // Parsing, database writes and preference writes in parseAllPlates run
                            // off the main thread.
                            backgroundHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    int result = parseAllPlates(response);
                                    // Only a "result" of 0 counts as success. Passing true as the
                                    // last argument marks the data as coming from the network,
                                    // which sets hasLoadedFromServer or shows a failure message.
                                    if (result == 0) {
                                        onAllPlatesLoaded(true,
                                                          isOnlyUpdateAllPlatesData,
                                                          true);
                                    } else {
                                        onAllPlatesLoaded(false,
                                                          isOnlyUpdateAllPlatesData,
                                                          true);
                                    }
                                }
                            });
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error goes through the same failure path as a non-zero
                            // result, ending the refresh with a message.
                            onAllPlatesLoaded(false, isOnlyUpdateAllPlatesData, true);
                        }
                    });
        } else {
            // Fresh cached data skips the request. isSuccess true with toast false continues to
            // the hot-plates and favorites loads, or just stops the refresh when only the grouped
            // plates were wanted.
            onAllPlatesLoaded(true, isOnlyUpdateAllPlatesData, false);
        }
    }

    /**
     * 解析全部版块信息
     *
     * @param jsonObj json 对象
     * @return 返回0表示解析成功
     */
    private int parseAllPlates(JSONObject jsonObj) {
        // A null object keeps -1, so the caller treats it as failure.
        int result = -1;

        if (jsonObj != null) {
            result = jsonObj.optInt("result", -1);
        }

        if (result == 0) {
            // 记录 handphotofid
            int handPhotoFid = jsonObj.optInt("handphotofid");
            // A non-positive handphotofid, including a missing key that optInt turns into 0,
            // leaves the stored photo fid unchanged.
            if (handPhotoFid > 0) {
                ForumUtils.setPhotoFid(mContext, handPhotoFid);
            }

            // 解析分组
            List<GroupPlateInfo> groupPlateInfoList = new ArrayList<GroupPlateInfo>();
            JSONArray jsonArray = jsonObj.optJSONArray("group");
            // When "group" is missing the result can still be 0, but nothing is saved or shown and
            // the update time is not written, so the cache stays stale.
            if (jsonArray != null) {
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject groupJsonInfo = jsonArray.optJSONObject(i);
                    if (groupJsonInfo != null) {
                        GroupPlateInfo groupPlateInfo = GroupPlateInfo.
                                                                              fromJson(mContext,
                                                                                       groupJsonInfo);
                        groupPlateInfoList.add(groupPlateInfo);
                    }
                }

                // The same filtering and sorting steps run in loadLocalData, so groups from the
                // network and from the database appear in the same order.
                removeInvalidPlates(groupPlateInfoList);
                removeEmptyGroups(groupPlateInfoList);

                // 分组和版块排序
                Collections.sort(groupPlateInfoList);

                // 保存版块数据
                saveAllPlatesToDb(mContext, groupPlateInfoList);

                // Written after the database save, so a cache timestamp exists only after group
                // data was stored.
                saveAllPlateUpdateTime();

                // 更新版块数据
                showGroupPlates(groupPlateInfoList);
            }
        }
        return result;
    }
    private void refreshPlates(boolean userRefresh) {
        // Offline, a user pull is ended at once with a message, and no flags or login state
        // change.
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
            stopRefreshing();
        } else {
            // 记录当前登录状态
            lastLoginState = CommonUtils.isLoggedIn(mContext);
            lastLoginCheckId = DataUtils.getLoginCheckId(mContext);

            // Both flags are cleared before any request starts, so checkLoadFinished waits for the
            // new hot-plates and favorites results.
            favoritesDone = false;
            hotPlatesDone = false;

            // 重新获取所有版块数据
            loadAllPlates(userRefresh, false);
        }
    }

// 热门版块（推荐版块） start ---------------------------------------

    /**
     * 加载热门版块
     */
    private void requestHotPlates() {
        hotPlatesRequest = newJsonRequest(
                getUrl(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        // The reply is parsed on the background handler because parseHotPlates
                        // reads the plate database tables.
                        backgroundHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                HotPlatesResult data = new HotPlatesResult();
                                int result = parseHotPlates(response, data);
                                // On success the list is saved to the recommended-plates table,
                                // the main update time and the login token are stored, and the
                                // grid is refreshed. An empty matched list is saved and shown too,
                                // which clears the grid.
                                if (result == 0) {
                                    saveRecommendPlates(mContext, data.hotPlates);
                                    saveMainUpdateTime();
                                    saveLoginToken();
                                    showHotPlates(data.hotPlates);
                                } else {
                                    showMessage(mResources.getString(R.string.load_more_fail));
                                }
                                // Runs after success and after a parse failure alike, so the
                                // refresh can finish either way.
                                onHotPlatesLoaded();
                            }
                        });
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error listener marks hot plates done without touching the current
                        // grid.
                        showMessage(mResources.getString(R.string.load_more_fail));
                        onHotPlatesLoaded();
                    }
                });
    }

    /**
     * 解析热门版块数据
     *
     * @param jsonObject json 对象，url
     *                   {@link #getUrl()}
     * @param data       解析结果
     * @note 该方法在线程中运行，勿直接操作UI元素
     */
    private int parseHotPlates(JSONObject jsonObject, HotPlatesResult data) {
        // A null object gives -1, and the "forum_recmmend" array is only read when the result is
        // 0.
        int result;
        if (jsonObject == null) {
            result = -1;
        } else {
            result = jsonObject.optInt("result", -1);
        }

        if (result == 0) {
            JSONArray hotPlatesInfo = jsonObject.optJSONArray("forum_recmmend");
            if (hotPlatesInfo != null && hotPlatesInfo.length() > 0) {
                int size = hotPlatesInfo.length();
                String iconUrl = null;

                List<SubPlateInfo> subPlateInfoList = new ArrayList<SubPlateInfo>(size);
                SubPlateInfo subPlateInfo = null;

                // Hot entries carry only fid, type, today's post count and icons, so full plate
                // records come from the local grouped-plate tables opened here.
                ForumPlateDBAdapter forumPlateDBAdapter = new ForumPlateDBAdapter(mContext);
                forumPlateDBAdapter.open();
                SubPlateDbAdapter subPlateDBAdapter = new SubPlateDbAdapter(mContext);
                subPlateDBAdapter.open();

                boolean isAnyPlateInfoMissed = false;
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = hotPlatesInfo.optJSONObject(i);
                    if (jsonObj != null) {
                        int fid = jsonObj.optInt("fid");
                        int todayPosts = jsonObj.optInt("todayposts");
                        String type = jsonObj.optString("type");
                        JSONObject obj = jsonObj.optJSONObject("icon");
                        iconUrl = null;

                        if (obj != null) {
                            String lIconUrl = null;
                            String emui5IconUrl = null;

                            Iterator<String> keys = obj.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = obj.optString(key);
                                // Key prefixes choose the icon: a "5"-prefixed value wins over an
                                // "l"-prefixed one, which wins over any other key. Among other
                                // keys the last one iterated wins. iconUrl is reset for each
                                // entry, so an entry without an "icon" object gets no icon URL.
                                if (key.startsWith("l")) {
                                    lIconUrl = value;
                                } else if (key.startsWith("5")) {
                                    emui5IconUrl = value;
                                } else {
                                    iconUrl = value;
                                }
                            }

                            if (!TextUtils.isEmpty(emui5IconUrl)) {
                                iconUrl = emui5IconUrl;
                            } else if (!TextUtils.isEmpty(lIconUrl)) {
                                iconUrl = lIconUrl;
                            }
                        }

                        // "forum" entries are looked up in the forum plate table and "sub" entries
                        // in the sub-plate table. Any other type leaves subPlateInfo null, and
                        // that entry counts as missing.
                        if ("forum".equals(type)) {
                            subPlateInfo = forumPlateDBAdapter.loadPlate(fid);
                            if (subPlateInfo != null) {
                                subPlateInfo.setNewPostNum(todayPosts);
                                subPlateInfo.setIconUrl(iconUrl);
                                subPlateInfoList.add(subPlateInfo);
                            }
                        } else if ("sub".equals(type)) {
                            subPlateInfo = subPlateDBAdapter.queryById(fid);
                            if (subPlateInfo != null) {
                                subPlateInfo.setNewPostNum(todayPosts);
                                subPlateInfo.setIconUrl(iconUrl);
                                subPlateInfoList.add(subPlateInfo);
                            }
                        }

                        // subPlateInfo is set back to null after each found entry, so a later
                        // entry with an unknown type is still detected as missing instead of
                        // reusing the previous plate.
                        if (subPlateInfo == null) {
                            isAnyPlateInfoMissed = true;
                        } else {
                            subPlateInfo = null;
                        }
                    }
                }

                subPlateDBAdapter.close();
                forumPlateDBAdapter.close();

                // The holder keeps its empty list when no entry matched, and requestHotPlates then
                // saves and shows that empty list.
                if (subPlateInfoList.size() > 0) {
                    data.hotPlates.clear();
                    data.hotPlates.addAll(subPlateInfoList);
                }

                // A hot plate missing from the local tables means those tables are behind the
                // server. Unless the grouped plates were already fetched from the network in this
                // fragment, the list is put into its refreshing state after 500 ms.
                if (isAnyPlateInfoMissed && !hasLoadedFromServer) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.setRefreshing();
                        }
                    }, 500);
                }
            }
        }
        return result;
    }
// 热门板块（推荐版块）end ----------------------------------------------------

    /**
     * 初始化 UI 元素
     */
    private void initViews(View parent) {
        loadingView = parent.findViewById(R.id.ll_loading_progress_layout);
        // The spinner starts hidden; loadLocalData shows it only when the database lacks data.
        loadingView.setVisibility(View.GONE);
        refreshView = (PullToRefreshExpandableListView) parent.findViewById(R.id.lv_all_plates);
        // Only pulling down from the top is allowed, and touches are disabled while a refresh
        // runs.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setTouchingWhileRefreshingEnabled(false);
        refreshView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ExpandableListView> view) {
                        // Marks the refresh as started by a pull, so onResume can end it if the
                        // results arrive while paused.
                        pullRefreshPending = true;
                        onPullRefresh();
                    }
                });
        groupList = refreshView.getRefreshableView();
        // 最下面添加 padding
        View bottomPaddingView = new View(mContext);
        bottomPaddingView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                ((int) mResources.getDimension(R.dimen.activity_vertical_margin))));
        groupList.addFooterView(bottomPaddingView);

        // Headers appear above the groups in the order they are added: search, then hot plates,
        // then my plates.
        addSearchHeader();
        addHotPlatesHeader();
        addMyPlatesHeader();
        setupGroupList();
    }

    /**
     * 从本地数据库加载数据
     */
    private void loadLocalData() {
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each flag is set only when its table returned at least one row. Database
                // exceptions are swallowed and leave the flag false.
                boolean recommendPlatesDataLoaded = false;
                boolean allPlatesDataLoaded = false;

                // Fresh lists replace the fields before the reads, so later showHotPlates and
                // showGroupPlates calls fill the new lists.
                hotPlates = new ArrayList<SubPlateInfo>();
                groupPlates = new ArrayList<GroupPlateInfo>();

                List<GroupPlateInfo> groupPlateInfolist = null;

                GroupPlateDao groupPlateDBAdapter =
                        new GroupPlateDao(mContext);
                try {
                    groupPlateDBAdapter.open();
                    groupPlateInfolist = groupPlateDBAdapter.queryAll();
                    if (groupPlateInfolist != null && groupPlateInfolist.size() > 0) {
                        removeInvalidPlates(groupPlateInfolist);
                        removeEmptyGroups(groupPlateInfolist);
                        Collections.sort(groupPlateInfolist);
                        allPlatesDataLoaded = true;
                    }
                } catch (Exception e) {
                    // do nothing
                } finally {
                    groupPlateDBAdapter.close();
                }

                List<SubPlateInfo> subPlateInfoList = null;

                RecommendPlatesDbAdapter recommendAdapter =
                        new RecommendPlatesDbAdapter(mContext);
                try {
                    recommendAdapter.open();
                    subPlateInfoList = recommendAdapter.loadAll();

                    if (subPlateInfoList != null && subPlateInfoList.size() > 0) {
                        recommendPlatesDataLoaded = true;
                    }
                } catch (Exception e) {
                    // do nothing
                } finally {
                    recommendAdapter.close();
                }

                // Cached data is shown only when both tables had rows. Otherwise the spinner stays
                // and both timestamps go to 0. With 0 stored, currentTime minus 0 far exceeds the
                // one-hour window, so the next loadAllPlates goes to the server.
                if (allPlatesDataLoaded && recommendPlatesDataLoaded) {
                    showHotPlates(subPlateInfoList);
                    showGroupPlates(groupPlateInfolist);
                    hideLoading();
                } else {
                    showLoading();
                    resetAllPlatesUpdateTime();
                    resetMainUpdateTime();
                }
            }
        });
    }

    /**
     * Compares the saved token with the uid stored in the "my_name" preferences, with 0 as the
     * default for both. Example: nothing saved and logged out gives 0 vs 0, unchanged. Saved 0 and
     * uid 42 gives changed.
     */
    private boolean isPlateTokenChanged() {
        int lastToken = SPHelper.getInt(SPHelper.getSpForum(mContext),
                                        "all_plateslast_update_token",
                                        0);

        int currentToken = mContext.getSharedPreferences("my_name",
                                                         Context.MODE_PRIVATE)
                                   .getInt("uid", 0);
        return lastToken != currentToken;
    }

    /**
     * Called after hot plates load or after a grouped-only refresh succeeds, so later
     * isPlateTokenChanged checks match until the uid changes.
     */
    private void saveLoginToken() {
        int currentToken = mContext.getSharedPreferences("my_name", Context.MODE_PRIVATE)
                                   .getInt("uid", 0);
        SPHelper.putInt(SPHelper.getSpForum(mContext),
                        "all_plateslast_update_token",
                        currentToken);
    }

    private boolean isAllPlatesStale() {
        long currentTime = System.currentTimeMillis();
        long allPlateDataLastUpdateTime = SPHelper.getLong(SPHelper.getSpForum(mContext),
                                                           "all_plate_data_last_update_time",
                                                           0);

        // The cache is fresh only when the last grouped-plate update is under CACHE_VALID_MS, one
        // hour, old and the uid token is unchanged. Example: updated 30 minutes ago with the same
        // token is fresh, 61 minutes ago is stale.
        boolean ret = currentTime - allPlateDataLastUpdateTime < CACHE_VALID_MS
                && !isPlateTokenChanged() ? false : true;
        if (!ret) {
            // Even a fresh timestamp is treated as stale when the group table is empty or cannot
            // be counted.
            if (getGroupPlateCount() <= 0) {
                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }

    private void saveMainUpdateTime() {
        SPHelper.putLong(SPHelper.getSpForum(mContext),
                         "main_fragment_last_update_time",
                         System.currentTimeMillis());
    }

    private void saveAllPlateUpdateTime() {
        SPHelper.putLong(SPHelper.getSpForum(mContext),
                         "all_plate_data_last_update_time",
                         System.currentTimeMillis());
    }

    private void resetMainUpdateTime() {
        // Zero makes the stored update time as old as possible.
        SPHelper.putLong(SPHelper.getSpForum(mContext), "main_fragment_last_update_time", 0);
    }

    private void resetAllPlatesUpdateTime() {
        // Zero makes isAllPlatesStale see an age far beyond one hour.
        SPHelper.putLong(SPHelper.getSpForum(mContext), "all_plate_data_last_update_time", 0);
    }

    /**
     * 存储数据到数据库
     *
     * @param context         上下文 context
     * @param subPlateInfoList 热门版块
     */
    public static void saveRecommendPlates(Context context, List<SubPlateInfo> subPlateInfoList) {
        // 保存到数据库
        RecommendPlatesDbAdapter recommendAdapter = new RecommendPlatesDbAdapter(context);
        try {
            // Replaces the whole recommended-plates table with the given list. An exception leaves
            // whatever state the adapter reached and is ignored, and close always runs.
            recommendAdapter.open();
            recommendAdapter.deleteAll();
            recommendAdapter.insertAll(subPlateInfoList);
        } catch (Exception e) {
            // ignore
        } finally {
            recommendAdapter.close();
        }
    }

    /**
     * 存储数据到数据库
     *
     * @param context         上下文 context
     * @param hotBlogInfoList 热门帖子
     */
    public static void saveHotBlogs(Context context, List<BlogInfo> hotBlogInfoList) {
        // 保存到数据库
        BlogInfoDBAdapter hotBlogInfoListDBAdapter =
                new BlogInfoDBAdapter(context);
        try {
            // Replaces every stored hot blog with the given list; failures are ignored and the
            // adapter is closed in finally.
            hotBlogInfoListDBAdapter.open();
            hotBlogInfoListDBAdapter.deleteAll();
            hotBlogInfoListDBAdapter.insertAll(hotBlogInfoList);
        } catch (Exception e) {
            // ignore
        } finally {
            hotBlogInfoListDBAdapter.close();
        }
    }

    protected void onPullRefresh() {
        // A pull is a user refresh, so it fetches the grouped plates even when the cache is fresh.
        refreshPlates(true);
    }

    /**
     * 获取数据库中存储的版块分组信息数目
     *
     * @return 数目
     */
    private long getGroupPlateCount() {
        long count = 0;
        GroupPlateDao groupPlateDBAdapter =
                new GroupPlateDao(mContext);
        try {
            groupPlateDBAdapter.open();
            // Stays 0 when open or getCount throws, and isAllPlatesStale then forces a server
            // fetch.
            count = groupPlateDBAdapter.getCount();
        } catch (Exception e) {
            return count;
        } finally {
            groupPlateDBAdapter.close();
        }
        return count;
    }

    /**
     * 停止动画刷新
     */
    protected void stopRefreshing() {
        // Everything is posted, so this may be called from background-handler runnables. It clears
        // the pull flag, ends the refresh animation and shows the list again.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshPending = false;
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }
        });
        hideLoading();
    }

    protected void onPlatesRefreshed() {

    }

    /**
     * 恢复非刷新状态
     */
    protected void completeRefreshView() {
        // Unlike stopRefreshing, this keeps pullRefreshPending as it is and does not change the
        // loading view.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    private void showLoading() {
        // The spinner and the list are shown one at a time; these posts make it safe to call from
        // the background thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                if (refreshView != null) {
                    refreshView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void hideLoading() {
        // Posted like showLoading, so a hide queued after a show wins on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (refreshView != null) {
                    refreshView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

//论坛首页我的收藏版块 start----------------------------------------------------------

    /**
     * 加载用户收藏版块列表
     */
    private void loadMyFavorites() {
        // Logged-out users see the preview. Offline users get the cached favorites. Otherwise the
        // server is asked, with a database fallback when the reply is an error or fails to parse.
        // Each path calls onFavoritesLoaded.
        if (CommonUtils.isLoggedIn(mContext)) {
            if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
                // loadFavoritesFromDb only posts the read, so onFavoritesLoaded runs right away,
                // before the cached list is shown.
                loadFavoritesFromDb();
                onFavoritesLoaded();
            } else {
                favoritesRequest = newJsonRequest(
                        buildMyFavoritesUrl(START, PAGE_SIZE),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {
                                backgroundHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<FavoriteInfo> list =
                                                new ArrayList<FavoriteInfo>();
                                        int result = parseFavorites(response, list);
                                        // The list is shown and then saved; when the result is 0
                                        // but the list is empty, the preview appears and the
                                        // cached table is emptied.
                                        if (result == 0) {
                                            showMyFavorites(list);
                                            saveFavorites(list);
                                        } else {
                                            loadFavoritesFromDb();
                                        }
                                        onFavoritesLoaded();
                                    }
                                });
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadFavoritesFromDb();
                                onFavoritesLoaded();
                            }
                        });
            }
        } else {
            showMyFavorites(null);
            onFavoritesLoaded();
        }
    }

    /**
     * 解析收藏版块信息
     *
     * @param jsonObj json 对象
     * @param list    解析结果
     * @return 解析结果是否正确
     */
    private int parseFavorites(JSONObject jsonObj,
                               List<FavoriteInfo> list) {
        // A null object yields -1, and entries that are not objects are skipped.
        int result = -1;
        if (jsonObj != null) {
            result = jsonObj.optInt("result", -1);
        }

        if (result == 0) {
            JSONArray jsonArray = jsonObj.optJSONArray("favoritelist");
            if (jsonArray != null && jsonArray.length() > 0) {
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject plateCollectionJsonInfo = jsonArray.optJSONObject(i);
                    if (plateCollectionJsonInfo != null) {
                        FavoriteInfo info = FavoriteInfo
                                                           .parse(mContext,
                                                                            plateCollectionJsonInfo);
                        list.add(info);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 构建获取用户收藏版块的url
     *
     * @param start 开始id
     * @param num   获取版块个数
     * @return url
     */
    private String buildMyFavoritesUrl(int start, int num) {
        // Example with START 1 and PAGE_SIZE 100: the "myfavorite" URL gets
        // "&type=forum&start=1&num=100" appended.
        String url = buildUrl(mContext, GET_FAVORITE_ACTION);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append("type").append("=").append("forum");
        sb.append("&").append("start").append("=").append(start);
        sb.append("&").append("num").append("=").append(num);
        return sb.toString();
    }

    /**
     * 从数据库加载缓存的版块收藏数据
     */
    private void loadFavoritesFromDb() {
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                PlateCollectionDao adapter =
                        new PlateCollectionDao(mContext);
                try {
                    adapter.open();
                    List<FavoriteInfo> list = adapter.queryAll();
                    // An empty or failed read leaves the current favorites view untouched instead
                    // of switching to the preview.
                    if (list != null && list.size() > 0) {
                        showMyFavorites(list);
                    }
                } catch (Exception ignored) {
                    // ignored
                } finally {
                    adapter.close();
                }
            }
        });
    }

    /**
     * 缓存版块收藏信息
     *
     * @param list 版块收藏信息
     */
    private void saveFavorites(final List<FavoriteInfo> list) {
        if (list != null && list.size() > 0) {

        }
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                PlateCollectionDao adapter =
                        new PlateCollectionDao(mContext);
                // Deletes all cached favorites and inserts the new list on the background handler.
                adapter.open();
                adapter.deleteAll();
                adapter.insertAll(list);
                adapter.close();
            }
        });
    }

    /**
     * 在用户收藏版块列表中显示数据
     *
     * @param list 数据列表
     */
    private void showMyFavorites(final List<FavoriteInfo> list) {
        // Skipped when the fragment is not attached, so late results from the background thread
        // are dropped.
        if (mainHandler == null || !isAdded()) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The shared list is cleared even when the new list is empty, so myFavorites
                // always matches what is shown.
                myFavorites.clear();
                if (list != null && list.size() > 0) {
                    myFavorites.addAll(list);
                    if (myPlatesList != null) {
                        myPlatesList.setAdapter(myPlateAdapter = new PlateGridAdapter(mContext,
                                                                                      ForumMainFragment.this,
                                                                                      myFavorites));
                        // setMoreExpanded acts only when the selection changes, so resetting it to
                        // false first makes a saved expanded state apply to the new adapter.
                        moreButton.setSelected(false);
                        setMoreExpanded(moreExpanded);
                        // The toggle appears only above five favorites. Example: six favorites
                        // show it, five hide it.
                        moreButton.setVisibility(list.size() > 5
                                                         ? View.VISIBLE
                                                         : View.GONE);
                        myPlatesContent.setVisibility(View.VISIBLE);
                        previewLayout.setVisibility(View.GONE);
                    }
                } else {
                    // 未收藏版块
                    if (myPlatesList != null) {
                        myPlatesContent.setVisibility(View.GONE);
                        previewLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 更多
     */
    public void openMyPlateEditor() {
        // The editor opens only for logged-in users; others go to the login screen.
        if (CommonUtils.isLoggedIn(mContext)) {
            // 执行编辑操作
            Intent intent = PluginUtils.getPluginIntent("forum.edit.myplate");
            mContext.startActivity(intent);
        } else {
            // 如果未登录，提跳转到需登录
            startLoginActivity();
        }
    }

//论坛首页我的收藏版块 end-------------------------------------------------------------

    /**
     * 重新加载热门版块和我的版块
     */
    private void reloadHotAndFavorites() {
        // Offline, neither request starts, so the two done flags stay false.
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
        } else {
            // Both requests start together, and each completion handler calls checkLoadFinished.
            requestHotPlates();
            loadMyFavorites();
        }
    }

    /**
     * 检查所有数据加载完成
     */
    protected void checkLoadFinished() {
        // The flags are set from background-handler runnables and from network callbacks, which is
        // why they are volatile. The refresh ends when the second of the two finishes.
        if (favoritesDone && hotPlatesDone) {
            stopRefreshing();
        }
    }

    private void onHotPlatesLoaded() {
        hotPlatesDone = true;
        hotPlatesRequest = null;
        checkLoadFinished();
    }

    private void onFavoritesLoaded() {
        favoritesDone = true;
        favoritesRequest = null;
        checkLoadFinished();
    }

    /**
     * 所有版块数据加载完成
     */
    private void onAllPlatesLoaded(boolean isSuccess,
                                   boolean isLoadAllPlatesDataOnly,
                                   boolean toast) {
        // Cleared first so onResume can tell that no grouped-plates request is pending.
        allPlatesRequest = null;

        // Success with toast set records that the groups came from the network, which stops
        // parseHotPlates from scheduling a refresh. A grouped-only load saves the token and stops,
        // and a full refresh goes on to hot plates and favorites.
        if (isSuccess) {
            if (toast) {
                hasLoadedFromServer = true;
            }
            if (isLoadAllPlatesDataOnly) {
                saveLoginToken();
                // 成功获取到数据之后停止刷新提示
                stopRefreshing();
            } else {
                reloadHotAndFavorites();
            }
        } else {
            // The failure message appears only for network attempts; every failure stops the
            // refresh.
            if (toast) {
                showMessage(mResources.getString(R.string.load_more_fail));
            }

            stopRefreshing();
        }
    }

    @Override
    public void refreshTabFragment() {
        // After both loads have finished, an empty hot-plates list or an empty favorites list on a
        // resumed screen restarts the pull refresh when the tab is refreshed.
        if (hotPlatesDone && favoritesDone && (hotPlates == null || hotPlates.isEmpty()
                || myFavorites == null || myFavorites.isEmpty())
            && isResumed()) {
            refreshView.setRefreshing();
        }
        super.refreshTabFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with RESULT_OK shows the login-success message and refreshes the server
        // configuration. All other results go to the base class.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            showMessage(mResources.getString(R.string.logini_success));

            // 刷新 server config
            ServerConfig.forceRefresh(mContext);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 全部版块(分组版块) start -----------------------------------------------------

    /**
     * 加载分组版块列表
     *
     * @param groupPlateInfoList 分组版块
     */
    private void showGroupPlates(final List<GroupPlateInfo> groupPlateInfoList) {
        // Null or empty data is ignored, so a failed parse never wipes the groups on screen.
        if (groupPlateInfoList == null || groupPlateInfoList.isEmpty()
            || mainHandler == null || !isAdded()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (groupPlates == null) {
                    groupPlates = new ArrayList<GroupPlateInfo>();
                } else {
                    groupPlates.clear();
                }
                groupPlates.addAll(groupPlateInfoList);
                // A new adapter is built each time, and the saved group is expanded again.
                // Example: a saved index of 4 with 3 groups expands group 0.
                groupList.setAdapter(groupAdapter = new PlateGroupAdapter(mContext));
                groupAdapter.setGroups(groupPlates);
                int groupCount = groupAdapter.getGroupCount();
                if (groupCount > 0) {
                    groupList.expandGroup(expandedGroupIndex < groupCount ? expandedGroupIndex : 0);
                }
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加搜索框标题
     */
    private void addSearchHeader() {
        View searchHeaderView = LayoutInflater.from(mContext).
                                                             inflate(R.layout.forum_main_fragment_search_header,
                                                                              null);
        searchText = (TextView) searchHeaderView.findViewById(R.id.et_seach_text);
        searchText.setOnClickListener(this);
        searchIcon = (ImageView) searchHeaderView.findViewById(R.id.iv_search);
        // The icon is disabled, yet its click listener still points at the shared onClick, which
        // opens search.
        searchIcon.setEnabled(false);
        searchIcon.setOnClickListener(this);

        groupList.addHeaderView(searchHeaderView);
    }

    /**
     * 添加热门板块标题
     */
    private void addHotPlatesHeader() {
        View hotPlatesHeaderView = LayoutInflater.from(mContext).inflate(R.layout.forum_main_fragment_hot_plates_header, null);
        hotPlatesGrid = (GridView) hotPlatesHeaderView.findViewById(R.id.gv_hot_plates);
        // The adapter starts with the hotPlates list as it is at this point, and showHotPlates
        // later installs a new adapter.
        hotPlatesGrid.setAdapter(hotPlatesAdapter = new HotPlateGridAdapter(mContext, hotPlates));
        hotPlatesGrid.setOnItemClickListener(this);

        groupList.addHeaderView(hotPlatesHeaderView);
    }

    /**
     * 添加我的版块标题
     */
    private void addMyPlatesHeader() {
        View myFavoritesHeaderView = LayoutInflater.from(mContext)
                                                   .inflate(R.layout.forum_my_plate_layout,
                                                                    null);
        myPlatesContent = (LinearLayout) myFavoritesHeaderView.findViewById(R.id.content);
        myPlatesList = (NoScrollListview) myFavoritesHeaderView.findViewById(R.id.gv_my_plates);
        previewLayout = (RelativeLayout) myFavoritesHeaderView.findViewById(R.id.preview);
        previewLayout.setOnClickListener(this);
        // Assumes the preview's first child is its background image.
        ImageView bg = (ImageView) previewLayout.getChildAt(0);
        int width = FansCommon.getScreenWidth(getContext());
        // Keeps the 1440 by 448 shape at screen width, multiplying before dividing so integer
        // division loses less. Example: a width of 1080 gives 1080 * 448 / 1440 = 336.
        int height = (width * 448) / 1440;
        bg.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        bg.setScaleType(ImageView.ScaleType.FIT_XY);

        moreButton = (FrameLayout) myPlatesContent.findViewById(R.id.more);
        moreButton.setSelected(moreExpanded);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle based on the button's current selection.
                setMoreExpanded(!v.isSelected());
            }
        });
        groupList.addHeaderView(myFavoritesHeaderView);
    }

    private void setMoreExpanded(boolean select) {
        // Returns early when the button already has this state, so repeated calls do not rebuild
        // the label or the adapter.
        if (moreButton.isSelected() != select) {
            moreExpanded = select;
            moreButton.setSelected(select);

            // The second child of the button is taken as its label, which reads "close" while
            // expanded and "more" while collapsed.
            TextView tv = (TextView) moreButton.getChildAt(1);
            tv.setText(mContext.getText(select
                                                ? R.string.subplate_filter_close
                                                : R.string.more));
            tv.setSelected(select);

            if (myPlateAdapter != null) {
                myPlateAdapter.setExpanded(select);
            }
        }
    }

    /**
     * 初始化分组版块列表
     */
    private void setupGroupList() {
        groupList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Stores the last expanded group so onSaveInstanceState can keep it and
                // showGroupPlates can expand it again.
                expandedGroupIndex = groupPosition;
            }
        });
        // Runs from initViews with whatever groupPlates holds, which may be an empty list, in
        // which case nothing is expanded.
        groupList.setAdapter(groupAdapter = new PlateGroupAdapter(mContext));
        if (groupPlates == null) {
            groupPlates = new ArrayList<GroupPlateInfo>();
        }
        groupAdapter.setGroups(groupPlates);
        int groupCount = groupAdapter.getGroupCount();
        if (groupCount > 0) {
            groupList.expandGroup(expandedGroupIndex < groupCount ? expandedGroupIndex : 0);
        }
    }

    // 全部版块(分组版块) end -----------------------------------------------------

    private static class HotPlatesResult {

        /**
         * parseHotPlates fills this holder on the background thread instead of the fragment's
         * hotPlates list, which showHotPlates fills on the main thread.
         */
        public List<SubPlateInfo> hotPlates;

        public HotPlatesResult() {
            hotPlates = new ArrayList<SubPlateInfo>();
        }
    }
}
