/*
 * Lets the user choose favourite forum plates from the full plate tree, and sends the changes to
 * the server when accepted. Loading runs on two tracks. The favourites request fills
 * collectedPlates and collectedMap, while a background task reads the plate groups from the local
 * database, or fetches and stores them from the network when none are stored. The adapter is built
 * only after both groupsLoaded and favoritesLoaded are set. Changes to collectedMap, which the
 * adapter is given, fire listener callbacks that adjust per-parent counts and header text. On
 * accept, the difference from the first loaded favourites becomes one delete request and one add
 * request per plate, and the activity closes once both sides report done.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.a.GroupPlateDao;
import com.huawei.fans.forum.module.FavoriteInfo;
import android.app.ActionBar;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.PlateGroupAdapter;
import com.huawei.fans.forum.module.BasePlateInfo;
import com.huawei.fans.forum.module.CollectedPlateMap;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.GroupPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.NetworkStateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有板块列表Fragment.
 **/

public class ForumCollectPlateFragment extends BaseFragment
        implements View.OnClickListener, CollectedPlateMap.OnChangeListener {

    /**
     * Start position sent with the single favourites request.
     */
    private static final int START = 1;

    private static final String ID_PARAM = "id";

    private static final String TYPE_PARAM = "type";

    public static final String EDIT_MY_PLATE_ID = "forum.edit.myplate";

    private static final String MY_FAVORITE_ACTION = "myfavorite";

    private static final String FAVORITE_ACTION = "favorite";

    private static final String DEL_FAVORITE_ACTION = "delfavorite";

    private static final String FORUM_TYPE2 = "forum";

    /**
     * Count sent as num with the favourites request; the screen makes only this one request.
     */
    private static final int PAGE_SIZE = 100;

    private ImageView acceptIcon;

    private TextView tipsView;

    private ExpandableListView listView;

    /**
     * Set once groupPlates is filtered, sorted and indexed; the adapter needs both this flag and
     * favoritesLoaded.
     */
    private boolean groupsLoaded = false;

    private boolean favoritesLoaded = false;

    /**
     * Written from background and response threads and read in finishIfDone. saveChanges presets
     * it to true when there is nothing to delete.
     */
    private volatile boolean deleteDone = false;

    /**
     * Same role as deleteDone, for the add requests; true when there is nothing to add.
     */
    private volatile boolean addDone = false;

    /**
     * Counts finished add responses, whether they succeeded or failed, and is reset to 0 at the
     * start of each addFavorites run.
     */
    private int finishedCount = 0;

    private PlateGroupAdapter adapter;

    //加载中布局
    protected View loadingLayout;

    //已收藏板块列表
    private ArrayList<FavoriteInfo> collectedPlates = new ArrayList<FavoriteInfo>();

    /**
     * Working set of favourites keyed by plate id. It starts from the server list and is edited
     * through the adapter; on save it is compared with collectedPlates.
     */
    private CollectedPlateMap collectedMap = new CollectedPlateMap();

    /**
     * Top-level groups, each holding forum plates that in turn hold sub plates.
     */
    private List<GroupPlateInfo> groupPlates = new ArrayList<GroupPlateInfo>();

    /**
     * Flat index from any plate id (group, forum or sub) to its info. All three levels share one
     * key space, so an equal id replaces the earlier entry.
     */
    private SparseArray<BasePlateInfo> plateMap =
            new SparseArray<BasePlateInfo>(200);

    /**
     * Per parent plate id, how many collected plates lie below it. A sub plate counts toward both
     * its forum and its group.
     */
    private SparseIntArray collectCounts = new SparseIntArray();

    private ImageView cancelIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated without a parent; the list and loading layout are kept for use once data
        // arrives.
        View view = LayoutInflater.from(mContext).inflate(R.layout.forum_collect_palte_fragment, null);
        listView = (ExpandableListView) view.findViewById(R.id.elv_plate_list);
        loadingLayout = view.findViewById(R.id.ll_loading_progress_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emui5_background_drawable));
        initActionBar();
        // Runs after initActionBar so tipsView already exists when counts are first shown.
        loadData();
    }

    private void initActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            View actionBarView = LayoutInflater.from(mContext).inflate(R.layout
                    .forum_my_collection_fragment_actionbar_view, null);
            actionBarView.setBackgroundColor(isEmui4 ? mResources.getColor(R.color.transparent)
                    : mResources.getColor(R.color.emui_green_background));
            cancelIcon = (ImageView) actionBarView.findViewById(R.id.iv_navigation_cancel);
            acceptIcon = (ImageView) actionBarView.findViewById(R.id.iv_navigation_accept);
            cancelIcon.setOnClickListener(this);
            acceptIcon.setOnClickListener(this);
            // Hidden until the first change to collectedMap, in onChanged; with no edits,
            // accepting has nothing to save.
            acceptIcon.setVisibility(View.INVISIBLE);

            TextView titleView = (TextView) actionBarView.findViewById(R.id.tv_plate_title);
            titleView.setText(mResources.getString(R.string.plate_collection));
            tipsView = (TextView) actionBarView.findViewById(R.id.tv_tips);
            tipsView.setVisibility(View.GONE);
            // The mask covers SHOW_CUSTOM, SHOW_HOME and SHOW_TITLE, but only SHOW_CUSTOM is set
            // from it, so the home icon and default title are hidden and the custom view shows.
            // HOME_AS_UP lies outside the mask, so this call does not change it.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP,
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                            | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setCustomView(actionBarView);
        }
    }

    private void loadData() {
        // The favourites request is started here, while group loading goes to the background
        // handler; the two finish independently.
        loadCollectedPlates();
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                loadGroupsFromDb();
                // A network fetch happens only when the database yielded no groups, whether it was
                // empty or the query failed.
                if (groupPlates.size() == 0) {
                    loadPlateGroups();
                }
            }
        });

    }

    /**
     * 加载板块数据
     */
    private void loadPlateGroups() {
        // Any network error for the plate tree ends the screen with a toast, since nothing can be
        // shown without it.
        super.newJsonRequest(getUrl(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                handleGroupResponse(arg0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showErrorAndExit(mResources.getString(R.string.load_more_fail));
            }
        });

    }

    /**
     * 解析返回的JSON数据中的板块信息,保存到数据库中，然后刷新列表
     *
     * @param jsonObj
     */
    private void handleGroupResponse(final JSONObject jsonObj) {
        // Parsing and the database write run off the main thread.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null response or a missing result reads as -1; only 0 is accepted.
                int result = -1;
                if (jsonObj != null) {
                    result = jsonObj.optInt("result", -1);
                }
                if (result == 0) {
                    JSONArray jsonArray = jsonObj.optJSONArray("group");
                    if (jsonArray != null) {
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject groupJsonInfo = jsonArray.optJSONObject(i);
                            if (groupJsonInfo != null) {
                                GroupPlateInfo groupPlateInfo = GroupPlateInfo.fromJson(mContext, groupJsonInfo);
                                groupPlates.add(groupPlateInfo);
                            }
                        }
                        // The stored list is the full server list, taken before invalid plates and
                        // empty groups are removed below.
                        saveAllPlatesToDb(mContext, groupPlates);
                        removeInvalidPlates(groupPlates);
                        removeEmptyGroups(groupPlates);
                        Collections.sort(groupPlates);
                        // Indexing comes after filtering and sorting so plateMap holds only plates
                        // that are shown. Marking needs that index, so it must follow.
                        indexPlates();
                        markCollectedPlates();
                        groupsLoaded = true;
                        refreshAdapterIfReady();
                        // Returning skips the error exit below; that exit runs only when result is
                        // not 0 or the group array is absent.
                        return;
                    }

                }
                showErrorAndExit(mResources.getString(R.string.load_more_fail));
            }
        });
    }

    private void refreshAdapterIfReady() {
        // Both loaders call this; only the one that sets its flag second gets past the check. The
        // isAdded and handler checks stop UI work once the fragment is detached.
        if (groupsLoaded && favoritesLoaded && mainHandler != null && isAdded()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateTipsCount(collectedMap);
                    loadingLayout.setVisibility(View.GONE);
                    adapter = new PlateGroupAdapter(mContext, groupPlates, collectedMap);
                    adapter.setSubPlateCollectedNumMap(collectCounts);
                    listView.setAdapter(adapter);
                    // The listener is added last, so marking done during loading (with
                    // updateTipsView false) fires no callbacks. Only edits made after the adapter
                    // exists reach onChanged and the entry callbacks.
                    collectedMap.addListener(ForumCollectPlateFragment.this);
                }
            });
        }
    }

    private void updateTipsCount(final CollectedPlateMap map) {
        if (tipsView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // For example, with three favourites the badge shows "3"; with none, or a null
                    // map, it is hidden.
                    if (map != null && map.size() > 0) {
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.setText(Integer.toString(map.size()));
                    } else {
                        tipsView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void showErrorAndExit(final String tips) {
        // Skipped when the fragment is detached; otherwise a toast is shown and the host activity
        // is closed.
        if (mainHandler != null && isAdded()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(tips, mContext);
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * 从数据库加载板块信息.
     */
    private void loadGroupsFromDb() {
        GroupPlateDao groupPlateDBAdapter = new GroupPlateDao(mContext);
        try {
            // The DAO is closed in finally, so it is released on success, on an empty result and
            // on any exception.
            groupPlateDBAdapter.open();
            List<GroupPlateInfo> list = groupPlateDBAdapter.queryAll();
            // An empty or null result leaves groupsLoaded false and groupPlates empty, which makes
            // loadData fetch from the network.
            if (list != null && list.size() > 0) {
                groupPlates.clear();
                groupPlates.addAll(list);
                removeInvalidPlates(groupPlates);
                removeEmptyGroups(groupPlates);
                Collections.sort(groupPlates);
                indexPlates();
                markCollectedPlates();
                groupsLoaded = true;
                refreshAdapterIfReady();
            }
        } catch (Exception e) {
            // Any failure is swallowed, and loadData then decides whether to fetch from the
            // network by checking groupPlates.
            return;
        } finally {
            groupPlateDBAdapter.close();
        }
    }

    /**
     * 加载板块分组JSON数据Url.
     *
     * @return Url.
     */
    protected String getUrl() {
        return buildUrl(mContext, "getforumall");
    }

    /**
     * 加载已收藏版块列表数据
     */
    private void loadCollectedPlates() {
        // With no network the screen closes at once; the database task posted by loadData still
        // runs.
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showErrorAndExit(mResources.getString(R.string.no_network));
        } else {
            super.newJsonRequest(buildFavoriteUrl(START, PAGE_SIZE), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject arg0) {
                    // Parsing and map updates move to the background handler, the same one used
                    // for group loading.
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<FavoriteInfo> list = new ArrayList<FavoriteInfo>();
                            int result = parseFavoriteList(arg0, list);
                            if (result == 0) {
                                // collectedPlates becomes the baseline that diffCollected later
                                // compares against.
                                collectedPlates.clear();
                                collectedPlates.addAll(list);
                                if (collectedPlates.size() > 0) {
                                    for (FavoriteInfo info : collectedPlates) {
                                        collectedMap.putPlate(Integer.valueOf(info.getId()), info);
                                    }
                                    // markCollectedPlates does nothing until plateMap is indexed.
                                    // The group loader also marks after indexing, so whichever
                                    // side finishes last applies the marks.
                                    markCollectedPlates();
                                }
                                favoritesLoaded = true;
                                refreshAdapterIfReady();
                            } else {
                                showErrorAndExit(mResources.getString(R.string.load_more_fail));
                            }
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    showErrorAndExit(mResources.getString(R.string.load_more_fail));
                }
            });
        }
    }

    /**
     * 解析返回的JSON数据中的收藏分区信息
     *
     * @param jsonObj
     * @return 返回的结果码
     */
    private int parseFavoriteList(final JSONObject jsonObj, final List<FavoriteInfo> list) {
        // The result code is returned so the caller decides success. The list is filled only when
        // it is 0, and null array entries are skipped.
        int result = -1;
        if (jsonObj != null) {
            result = jsonObj.optInt("result", -1);
        }
        if (result == 0) {
            JSONArray jsonArray = jsonObj.optJSONArray("favoritelist");
            if (jsonArray != null) {
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject plateCollectionJsonInfo = jsonArray.optJSONObject(i);
                    if (plateCollectionJsonInfo != null) {
                        FavoriteInfo info = FavoriteInfo.parse(mContext, plateCollectionJsonInfo);
                        list.add(info);
                    }
                }

            }
        }
        return result;
    }

    /**
     * 构建请求板块收藏列表的Url.
     *
     * @param start 开始位置.
     * @param num 请求的个数.
     * @return Url.
     */
    private String buildFavoriteUrl(int start, int num) {
        // With start 1 and num 100 this appends "&type=forum&start=1&num=100" to the base action
        // URL.
        String url = buildUrl(mContext, MY_FAVORITE_ACTION);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(TYPE_PARAM).append("=").append(FORUM_TYPE2);
        sb.append("&").append("start").append("=").append(start);
        sb.append("&").append("num").append("=").append(num);
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the screen without sending any request, so edits to collectedMap are
            // dropped.
            case R.id.iv_navigation_cancel:
                getActivity().finish();
                break;
            // Accept sends the differences, and the screen closes when they finish.
            case R.id.iv_navigation_accept:
                saveChanges();
                break;
        }
    }

    /**
     * 构建添加收藏Url.
     *
     * @param plateId 版块id
     * @return Url
     */
    protected String buildAddUrl(final int plateId) {
        // For plate id 42 this appends "&type=forum&id=42".
        String url = buildUrl(mContext, FAVORITE_ACTION);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(TYPE_PARAM).append("=").append(FORUM_TYPE2);
        sb.append("&").append(ID_PARAM).append("=").append(plateId);
        return sb.toString();
    }

    /**
     * 添加收藏板块
     *
     * @param list 板块信息列表
     */
    private void addFavorites(final List<FavoriteInfo> list) {
        // Without a login no request is sent and the login screen opens instead.
        if (CommonUtils.isLoggedIn(mContext)) {
            finishedCount = 0;
            for (FavoriteInfo info : list) {
                final int plateId = info.getId();
                // One request per plate; plateId is final so the listener can capture it.
                super.newJsonRequest(buildAddUrl(plateId), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        int result = -1;
                        if (arg0 != null) {
                            result = arg0.optInt("result", -1);
                        }

                        // Results 0 and 3203 pass without a message; any other code shows the
                        // add-failed text, but the request still counts as finished.
                        switch (result) {
                            case 0:
                                break;
                            case 3203:
                                break;
                            default:
                                showMessage(mResources.getString(R.string.add_to_favorite_fail));
                                break;
                        }
                        // For example, with three plates the third response of any kind makes the
                        // count 3, which equals the list size, so addDone is set and finishIfDone
                        // is tried.
                        finishedCount++;
                        if (finishedCount >= list.size()) {
                            addDone = true;
                            finishIfDone();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // Errors count toward completion like responses, so one failed request
                        // cannot keep the screen open.
                        finishedCount++;
                        if (finishedCount >= list.size()) {
                            addDone = true;
                            finishIfDone();
                        }
                    }
                });
            }
        } else {
            startLoginActivity();
        }
    }

    /**
     * 构建删除收藏Url.
     *
     * @param list 收藏信息列表.
     * @return Url.
     */
    protected String buildDeleteUrl(final List<FavoriteInfo> list) {
        String url = buildUrl(mContext, DEL_FAVORITE_ACTION);
        StringBuilder sb = new StringBuilder(url);
        // Favourite ids, not plate ids, are joined. Ids 7 and 9 give "&favid=7,9"; an empty or
        // null list adds no favid parameter.
        if (list != null && list.size() > 0) {
            StringBuilder favidSb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FavoriteInfo info = list.get(i);
                favidSb.append(info.getFavoriteId());
                if (i < size - 1) {
                    favidSb.append(",");
                }
            }
            sb.append("&").append("favid").append("=").append(favidSb.toString());
        }
        return sb.toString();
    }

    /**
     * 删除收藏板块
     *
     * @param list 板块信息列表
     */
    private void deleteFavorites(final List<FavoriteInfo> list) {
        if (CommonUtils.isLoggedIn(mContext)) {
            // All deletions go out in one request.
            super.newJsonRequest(buildDeleteUrl(list), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    // Any response, whatever its result field, marks deletion as finished.
                    deleteDone = true;
                    finishIfDone();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    showMessage(mResources.getString(R.string.add_to_favorite_fail));
                    deleteDone = true;
                    finishIfDone();
                }
            });
        } else {
            startLoginActivity();
        }
    }

    /**
     * 比较已收藏列表和新的收藏列表的差异.
     *
     * @param newlyAddedList
     * @param deletedList
     */
    private void diffCollected(List<FavoriteInfo> newlyAddedList, List<FavoriteInfo> deletedList) {
        // The copy of collectedMap is reduced as baseline entries are matched. Baseline entries
        // with no match were deleted, and what remains was newly added. For example, baseline
        // {1,2} and current {2,3} give deleted [1] and added [3].
        HashMap<Integer, FavoriteInfo> map = new HashMap<Integer, FavoriteInfo>();
        map.putAll(collectedMap);
        for (FavoriteInfo originalInfo : collectedPlates) {
            if (map.containsKey(originalInfo.getId())) {
                map.remove(originalInfo.getId());
            } else {
                deletedList.add(originalInfo);
            }
        }
        newlyAddedList.addAll(map.values());
    }

    /**
     * 保存收藏列表.
     */
    private void saveChanges() {
        // Runs on the background handler, so the diff and the request setup stay off the main
        // thread.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                List<FavoriteInfo> newlyAddedList = new ArrayList<FavoriteInfo>();
                List<FavoriteInfo> deletedList = new ArrayList<FavoriteInfo>();
                diffCollected(newlyAddedList, deletedList);
                if (deletedList.size() > 0 || newlyAddedList.size() > 0) {
                    showLoadingDialog();
                    // A side with nothing to send is preset to done, so finishIfDone does not wait
                    // for a request that is never made. With only deletions, the delete response
                    // alone closes the screen.
                    deleteDone = deletedList.size() == 0;
                    addDone = newlyAddedList.size() == 0;
                    if (deletedList.size() > 0) {
                        deleteFavorites(deletedList);
                    }
                    if (newlyAddedList.size() > 0) {
                        addFavorites(newlyAddedList);
                    }
                } else {
                    // With no differences the screen closes straight away.
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 如果收藏板块的添加和删除都执行完了，则关闭当前窗口.
     */
    private void finishIfDone() {
        // Both flags must be true; whichever side finishes second closes the dialog and the
        // activity.
        if (deleteDone && addDone) {
            dismissLoadingDialog();
            getActivity().finish();
        }
    }

    @Override
    public void onChanged(final CollectedPlateMap map) {
        updateTipsCount(map);
        // The first change reveals the accept icon hidden in initActionBar.
        acceptIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEntryRemoved(CollectedPlateMap map,
                               Integer key, FavoriteInfo value) {
        if (value != null) {
            // updateTipsView is true here because the list exists once the listener is registered,
            // so header counts are redrawn.
            applyCollectState(value.getId(), false, true);
        }
    }

    @Override
    public void onEntryAdded(CollectedPlateMap map, Integer key,
                             FavoriteInfo newValue) {
        if (newValue != null) {
            applyCollectState(newValue.getId(), true, true);
        }
    }

    /**
     * 将所有板块信息添加到索引中
     */
    private void indexPlates() {
        // Walks groups, their forum plates and those plates' sub plates, adding each level to
        // plateMap under its own id.
        if (!groupPlates.isEmpty()) {
            for (GroupPlateInfo groupPlateInfo : groupPlates) {
                plateMap.put(groupPlateInfo.getId(), groupPlateInfo);
                List<ForumPlateInfo> forumPlateInfoList = groupPlateInfo.getForumPlates();
                if (forumPlateInfoList != null && !forumPlateInfoList.isEmpty()) {
                    for (ForumPlateInfo forumPlateInfo : forumPlateInfoList) {
                        plateMap.put(forumPlateInfo.getId(), forumPlateInfo);
                        List<SubPlateInfo> subPlateInfoList = forumPlateInfo.getSubPlates();
                        if (subPlateInfoList != null && !subPlateInfoList.isEmpty()) {
                            for (SubPlateInfo subPlateInfo : subPlateInfoList) {
                                plateMap.put(subPlateInfo.getId(), subPlateInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 标记所有收藏的板块.
     */
    private void markCollectedPlates() {
        // Needs both favourites and the index. Non-positive or null keys are skipped.
        if (!collectedMap.isEmpty() && plateMap.size() > 0) {
            for (Integer key : collectedMap.keySet()) {
                if (key != null && key > 0) {
                    setCollected(key, true);
                }
            }
        }
    }

    /**
     * 设置Fragment里收藏状态.
     *
     * @param collectedPlateId
     * @param isCollected
     */
    private void setCollected(int collectedPlateId, boolean isCollected) {
        // Used while loading, so counts are updated without touching views that may not exist yet.
        applyCollectState(collectedPlateId, isCollected, false);
    }

    /**
     * 设置板块的收藏状态
     *
     * @param collectedPlateId 板块id
     * @param isCollected 是否收藏
     * @param updateTipsView 是否更新TipsView
     */
    private void applyCollectState(int collectedPlateId, boolean isCollected,
                                   boolean updateTipsView) {
        // Group plates and ids not in the index change no counts. A forum plate updates its group.
        // A sub plate updates its forum and that forum's group; for example, collecting sub plate
        // 30 under forum 20 under group 10 adds 1 to both 20 and 10.
        BasePlateInfo plateInfo = plateMap.get(collectedPlateId);
        if (plateInfo != null) {
            if (plateInfo instanceof ForumPlateInfo) {
                int parentPlateId = plateInfo.getParentId();
                if (parentPlateId > 0) {
                    updateParentCount(parentPlateId, isCollected, updateTipsView);
                }
            } else if (plateInfo instanceof SubPlateInfo) {
                int parentPlateId = plateInfo.getParentId();
                if (parentPlateId > 0) {
                    updateParentCount(parentPlateId, isCollected, updateTipsView);
                    BasePlateInfo forumPlateInfo = plateMap.get(parentPlateId);
                    if (forumPlateInfo != null) {
                        int grandFatherPlateId = forumPlateInfo.getParentId();
                        if (grandFatherPlateId > 0) {
                            updateParentCount(grandFatherPlateId, isCollected, updateTipsView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新父板块的收藏子板块数量
     *
     * @param parentPlateId
     * @param isCollected
     * @param updateTipsView
     */
    private void updateParentCount(int parentPlateId, boolean isCollected,
                                   boolean updateTipsView) {
        // SparseIntArray reads an absent key as 0.
        Integer num = collectCounts.get(parentPlateId);
        BasePlateInfo parentPlateInfo = plateMap.get(parentPlateId);
        Integer lastestNum = 0;
        // Collecting adds 1. Uncollecting subtracts 1 but never goes below 0: 3 becomes 2, and 1
        // or 0 becomes 0.
        if (isCollected) {
            lastestNum = num != null ? num + 1 : 1;
        } else {
            if (num != null && num > 1) {
                lastestNum = num - 1;
            } else {
                lastestNum = 0;
            }
        }
        collectCounts.put(parentPlateId, lastestNum);
        if (updateTipsView) {
            // The header is found by its tag, the parent plate id. Only a TextView whose plate has
            // a non-empty title gets the highlighted title and count.
            View fragmentView = getView();
            View item = fragmentView.findViewWithTag(parentPlateId);
            if (item != null && item instanceof TextView
                    && parentPlateInfo != null
                    && !TextUtils.isEmpty(parentPlateInfo.getTitle())) {
                SpannableStringBuilder ssb = ForumUtils.highlightPlateName(parentPlateInfo
                        .getTitle(), lastestNum, mContext.getResources().getColor(R.color.emui5_blue));
                ((TextView) item).setText(ssb);
            }

        }
    }
}
