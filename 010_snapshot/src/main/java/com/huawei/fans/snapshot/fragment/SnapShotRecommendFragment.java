/*
 * Shows one tab's list of posts as a pull-to-refresh list, loaded as JSON pages from the network,
 * with the first page kept in a per-type file in the app cache directory. The first page loads
 * once, when the fragment first becomes visible. It comes from the cache when there is no network
 * or a page is already cached, and otherwise from the network. A successful first-page response is
 * saved to the file and then read back through a main-looper Handler. Later pages travel inside a
 * Handler message and are appended to the same list the adapter shows. pageIndex counts the
 * follow-up pages requested and is rolled back when a request cannot be sent or fails.
 */
package com.huawei.fans.snapshot.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.adapter.PostListAdapter;
import com.huawei.fans.snapshot.b.ActiveItem;
import com.huawei.fans.snapshot.b.ForumInfo;
import com.huawei.fans.snapshot.c.Toaster;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.fans.snapshot.util.JsonFile;
import com.huawei.fans.snapshot.util.PostInfo;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one tab's list. itemList is the single list every adapter here is built on,
 * so adding to it and calling notifyDataSetChanged is how new rows appear, and a rebuilt adapter
 * still shows the same items.
 */
@SuppressLint("RtlHardcoded")
public class SnapShotRecommendFragment extends SnapShotBaseFragment implements UpDownScrollView.OnScrollUpDownListener {
    /**
     * Inflated only once and then returned from every later onCreateView call, so the list, its
     * listeners and its adapter carry over when the fragment's view is recreated.
     */
    private View view;
    List<ForumInfo> categoryList;
    private PostListAdapter adapter;
    /**
     * Passed by reference to each PostListAdapter. appendJsonPage, showFirstPage and
     * updateFollowState change this list in place and then rely on the adapter being notified or
     * replaced.
     */
    List<PostInfo> itemList = new ArrayList<PostInfo>();
    /**
     * Cleared the first time setUserVisibleHint runs with the fragment visible and a handler
     * present, so the first page is loaded once per fragment instance.
     */
    private boolean isFirstVisible = true;
    private boolean loaded = true;
    /**
     * Read from the host activity's intent extra "typeid", with 0 when absent, and passed to the
     * editor plugin as "topic_id".
     */
    int topicTypeId;
    private ImageView addPostButton;
    /**
     * Created in onCreate on the main looper. setUserVisibleHint checks it for null because the
     * visibility hint can arrive before onCreate has run.
     */
    Handler mHandler = null;
    Activity hostActivity = null;

    public Animation showAnimation;
    public Animation hideAnimation;

    int pageOffset = 0;
    int scrollOffset = 0;
    private SharedPreferences settingsPrefs;
    /**
     * Boxed Boolean, so it is compared with equals. It is read from settings on each resume and
     * reaches an adapter only when a new adapter is created.
     */
    private Boolean noPictureMode = false;
    private Boolean noPictureModeLoaded = false;
    private LinearLayout loadingLayout;

    /**
     * Kept as a field and handed to each new adapter, so the liked state survives the adapter
     * being rebuilt in showFirstPage.
     */
    private final HashSet<String> likedIds = new HashSet<String>();

    /**
     * Shared with each adapter in the same way as likedIds, keyed by string, so image requests
     * held in it outlive a single adapter.
     */
    private final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();

    RelativeLayout moveGroupLayout;

    private PullToRefreshListView listView;

    /**
     * Message codes handled in initHandler. MSG_APPEND_PAGE carries the page JSON in msg.obj,
     * while MSG_SHOW_FIRST_PAGE carries nothing and makes the handler read the cache file.
     */
    static final int MSG_APPEND_PAGE = 9437186;
    static final int MSG_SHOW_FIRST_PAGE = 9437187;
    static final int COLUMN_COUNT = 4;

    /**
     * Stores the type under the key "type" in the arguments bundle. The framework keeps fragment
     * arguments when it recreates the fragment, so the value is still there after recreation.
     */
    public static SnapShotRecommendFragment newInstance(String type) {
        SnapShotRecommendFragment newFragment = new SnapShotRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttach(Activity activity) {
        FansLog.v(" onAttach type " + tabType);
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listView is assigned in onCreateView, which runs before onActivityCreated, so it is
        // non-null here. Calling setUserVisibleHint(true) again covers the case where the hint
        // arrived before mHandler existed and the first load was skipped.
        enableReturnTopPopup((AbsListView) listView.getRefreshableView(), 24, 90, true);
        if (isFirstVisible && getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be captured before initHandler, which takes its main looper from
        // hostActivity.
        hostActivity = getActivity();
        initHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending page and first-page messages, so no handler work touches the views after
        // the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Toaster.destory();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Re-read on every onCreateView, even when the cached view is reused, so the editor always
        // gets the current intent's typeid.
        topicTypeId = getActivity().getIntent().getIntExtra("typeid", 0);
        if (view == null) {
            // Inflated without a parent. initViews runs only on this first inflation, because it
            // wires up the listeners and sets the initial loading state.
            view = LayoutInflater.from(mContext).inflate(R.layout.fans_snapshot_recomm_fragment, null);
            initViews();
        }
        return view;
    }

    /**
     * The handler runs on the main thread, which is where network callbacks pass their results. A
     * first page is always shown from the cache file rather than from a response object, so the
     * file's content decides what the list shows.
     */
    private void initHandler() {
        mHandler = new Handler(hostActivity.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_APPEND_PAGE:
                        appendJsonPage((JSONObject) msg.obj);
                        break;
                    case MSG_SHOW_FIRST_PAGE:
                        // Reads and parses the cache file on the main thread. showFirstPage
                        // accepts a null result and then keeps the current items.
                        showFirstPage(loadJsonFromCache());
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onResume() {
        // Refreshes noPictureMode from preferences on each resume. settingsPrefs is assigned in
        // initViews during onCreateView, which happens before onResume.
        loadNoPictureSetting();
        super.onResume();
    }

    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_view);
        hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_view2);
    }

    /**
     * Sets the initial state to a hidden list with a visible loading layout. The two are swapped
     * by showFirstPage, or by the error path of refreshFirstPage.
     */
    private void initViews() {

        moveGroupLayout = (RelativeLayout) view.findViewById(R.id.move_group);
        listView = (PullToRefreshListView) view.findViewById(R.id.classfication_Listview);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setFocusable(false);

        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_progress_layout);
        listView.setVisibility(View.GONE);

        initAnimations();

        addPostButton = (ImageView) view.findViewById(R.id.add_post);

        addPostButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The editor opens only after both checks pass: checkNetworkAndLogin, and then the
                // real-name callback. It is started with the tab's topic id and the operation
                // "photo".
                if (BaseFragment.checkNetworkAndLogin(SnapShotRecommendFragment.this)) {
                    FansCommon.isRealName(new BaseFragment.RealNameCallback(SnapShotRecommendFragment.this) {
                        @Override
                        protected void onRealNameVerified() {
                            Intent intentEditorPlugin = PluginUtils.getPluginIntent("snapshot.editor");
                            intentEditorPlugin.putExtra("topic_id", topicTypeId);
                            intentEditorPlugin.putExtra("default_operation", "photo");
                            mContext.startActivity(intentEditorPlugin);
                        }
                    }, arg0);
                }
            }
        });

        loadingLayout.setVisibility(View.VISIBLE);
        // Preferences file "fans_my_setttings" is opened in private mode. loadNoPictureSetting
        // reads the "no_picture_module" flag from it.
        settingsPrefs = getActivity().getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        // Mode BOTH enables both gestures. Pulling down reloads the first page and resets paging,
        // and pulling up requests the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                refreshFirstPage();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

    }

    /**
     * Appends one follow-up page. A null parse result, meaning the result code was not 0, adds
     * nothing. A non-empty page creates the adapter if there is none yet, or else notifies the
     * existing one. A null or empty page shows the no-more-data toast. Every path ends the pull
     * refresh.
     */
    private void appendJsonPage(JSONObject json) {
        List<PostInfo> imageList = parseActivityList(json);
        if (imageList != null) {
            itemList.addAll(imageList);
        }
        if (imageList != null && imageList.size() >= 1) {
            if (adapter == null) {
                adapter = new PostListAdapter(mContext, itemList, getActivity(), this, likedIds, imageContainers, new PostListAdapter.OnFollowChangedListener() {
                    @Override
                    public void onFollowChanged(final int uid, final boolean mfollow) {
                        updateFollowState(uid, mfollow);
                        adapter.notifyDataSetChanged();
                    }
                });
                adapter.setNoPictureMode(noPictureMode);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            UiUtils.showToast(hostActivity.getApplicationContext(), mResources.getString(R.string.no_more_data));
        }
        // Set even though this page is not written to the cache file.
        jsonCached = true;
        listView.onRefreshComplete();
    }

    public void loadNextPage() {
        // The first page asks for items 1 to 10. Each later page asks for 3 more, starting after
        // them. With pageIndex 0 the start is 10 + 0 + 1 = 11 (items 11 to 13), and with
        // pageIndex 1 it is 14.
        String url = baseUrl + "&type=" + tabType + "&start=" + (10 + 3 * (pageIndex) + 1) + "&num=" + 3;
        // Incremented before the request is sent. requestPage decrements it when it is offline or
        // on an error, so the next pull asks for the same range again. For example, pageIndex 1
        // requests start 14 and becomes 2, a failure brings it back to 1, and the retry asks for
        // 14 again.
        pageIndex++;
        requestPage(url);
    }

    /**
     * Sends a GET for one follow-up page through mRequestContainer. Success posts MSG_APPEND_PAGE,
     * and both the offline path and the error path undo the pageIndex increment made by
     * loadNextPage.
     */
    public void requestPage(final String url) {

        if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
            synchronized (this) {
                // The toast and the end of the refresh happen only once the list view exists,
                // while the pageIndex rollback below always happens.
                if (listView != null) {
                    UiUtils.showToast(mContext, mResources.getString(R.string.net_no_available));
                    listView.onRefreshComplete();
                }
            }
            pageIndex--;
            return;
        }

        mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject o) {
                handleResponse(o);

            }
            public void handleResponse(final JSONObject json) {
                // A null response posts nothing, so the pull-up refresh stays open until another
                // path ends it.
                if (json != null) {
                    // The page travels in the message. It is not written to the per-type cache
                    // file, which keeps the first page for the offline and failure fallbacks.
                    mHandler.obtainMessage(MSG_APPEND_PAGE, json).sendToTarget();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError arg0) {
                UiUtils.showToast(hostActivity, mResources.getString(R.string.load_photolist_error));
                // Undoes the increment from loadNextPage, so a later pull-up retries the same
                // start.
                pageIndex--;
                if (listView != null) {
                    // Ends the pull-up refresh without appending anything.
                    listView.onRefreshComplete();
                }
            }
        }, true);
    }

    /**
     * Creates a new, empty horizontal LinearLayout on each call, using the current activity as its
     * context.
     */
    public LinearLayout createHorizontalLayout() {
        LinearLayout linearLayout = new LinearLayout(getActivity());

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isFirstVisible && mHandler != null) {
            isFirstVisible = false;
            if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                mHandler.sendEmptyMessage(MSG_SHOW_FIRST_PAGE);
            } else if (jsonCached) {
                mHandler.sendEmptyMessage(MSG_SHOW_FIRST_PAGE);
            } else {
                refreshFirstPage();
            }
        }
    }

    /**
     * Replaces itemList's contents only when the JSON parses with result 0. A new adapter is
     * always built and attached, so it picks up the current noPictureMode. The list is then shown
     * and the loading layout hidden, even when the list is empty.
     */
    void showFirstPage(final JSONObject json) {

        if (json != null) {
            List<PostInfo> firstPage = parseActivityList(json);
            // parseActivityList returns null for a non-zero "result", and the current items are
            // then kept.
            if (firstPage != null) {
                itemList.clear();
                itemList.addAll(firstPage);
            }
        }

        if (itemList != null) {
            // The new adapter keeps the same itemList, likedIds and imageContainers, so no items,
            // liked state or image requests are lost. The follow listener refers to the adapter
            // field and so notifies whichever adapter is current.
            adapter = null;
            adapter = new PostListAdapter(mContext, itemList, getActivity(), this, likedIds, imageContainers, new PostListAdapter.OnFollowChangedListener() {
                @Override
                public void onFollowChanged(final int uid, final boolean mfollow) {
                    updateFollowState(uid, mfollow);
                    adapter.notifyDataSetChanged();
                }
            });
            adapter.setNoPictureMode(noPictureMode);
            listView.setAdapter(adapter);
            listView.onRefreshComplete();
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the first page. pageIndex is reset to 0 before the request, so the next pull-up
     * starts at item 11. A successful response is written to the cache file before
     * MSG_SHOW_FIRST_PAGE is posted, so the handler reads the new content.
     */
    public void refreshFirstPage() {
        if (!NetworkUtil.hasActiveNetwork(hostActivity)) {
            UiUtils.showToast(hostActivity, mResources.getString(R.string.net_no_available));
            if (listView != null) {
                listView.onRefreshComplete();
            }
        } else {
            pageIndex = 0;
            // Asks for 10 items starting at 1. loadNextPage's start formula assumes this
            // first-page size of 10.
            String url = baseUrl + "&type=" + tabType + "&start=1&num=" + 10;

            mRequestContainer.constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject o) {
                    handleResponse(o);

                }

                public void handleResponse(final JSONObject json) {
                    if (json != null) {
                        // saveJsonToCache also sets jsonCached. Writing the file before sending
                        // the message is what lets the handler's loadJsonFromCache see this
                        // response.
                        saveJsonToCache(json);
                        mHandler.sendEmptyMessage(MSG_SHOW_FIRST_PAGE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError arg0) {
                    UiUtils.showToast(hostActivity, mResources.getString(R.string.load_photolist_error));
                    if (listView != null) {
                        // On failure, if no list is shown yet, it is built from whatever the cache
                        // file holds, and the loading view is hidden either way.
                        if (adapter == null) {
                            mHandler.sendEmptyMessage(MSG_SHOW_FIRST_PAGE);
                        }
                        listView.onRefreshComplete();
                        listView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                }
            }, true);
        }
    }

    /**
     * Sets the follow flag on every item with the matching uid, since one user can have several
     * posts in the list. It makes a single linear pass and leaves the adapter to be notified by
     * the caller.
     */
    public void updateFollowState(int uid, boolean mfollow) {
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                if (uid == itemList.get(i).getUid()) {
                    itemList.get(i).setFollow(mfollow);
                }
            }
        }
    }

    /**
     * Parses the "list" array into ActiveItem objects, with all fields as strings. It returns null
     * when json is null or when "result" is not 0, and a missing "result" counts as -1. It returns
     * an empty list when "list" is missing or empty.
     */
    public List<ActiveItem> parseThreadList(JSONObject json) {
        List<ActiveItem> duitangs = new ArrayList<ActiveItem>();
        JSONObject jsonImageList = json;
        if (jsonImageList == null) {
            FansLog.e("parseJsonResult jsonImageList null ");
            duitangs = null;
        } else {
            int result = jsonImageList.optInt("result", -1);
            if (result != 0) { // json error
                FansLog.v("parseImageJsonResult jsonImageList error type " + tabType);
                duitangs = null;
            } else {
                FansLog.v("parseImageJsonResult jsonImageList OK type " + tabType);
                JSONArray json_active = jsonImageList.optJSONArray("list");
                if (json_active != null && json_active.length() > 0) {
                    for (int i = 0; i < json_active.length(); i++) {
                        JSONObject active = json_active.optJSONObject(i);
                        ActiveItem info = new ActiveItem();
                        info.setTid(active.optString("tid"));
                        info.setTypeId(active.optString("typeid"));
                        info.setExpired(active.optString("expired"));
                        info.setImgUrl(active.optString("imgurl"));
                        info.setTitle(active.optString("title"));
                        duitangs.add(info);
                    }
                }
            }
        }
        return duitangs;
    }

    /**
     * Builds PostInfo items from "activity_list" first and then from "list", keeping the order of
     * each array. Items from the first array are flagged as activities. Null elements are skipped.
     * It returns null for null json or a non-zero "result", which defaults to -1, and an empty
     * list when both arrays are missing or empty.
     */
    public List<PostInfo> parseActivityList(JSONObject jsonImageList) {
        List<PostInfo> duitangs = new ArrayList<PostInfo>();
        if (jsonImageList == null) {
            FansLog.e("parseJsonResult jsonImageList null ");
            duitangs = null;
        } else {
            int result = jsonImageList.optInt("result", -1);
            if (result != 0) { // json error
                FansLog.v("parseImageJsonResult jsonImageList error type " + tabType);
                duitangs = null;
            } else {
                FansLog.v("parseImageJsonResult jsonImageList OK type " + tabType);
                JSONArray imagesJson_active = jsonImageList.optJSONArray("activity_list");
                if (imagesJson_active != null && imagesJson_active.length() > 0) {
                    for (int i = 0; i < imagesJson_active.length(); i++) {

                        JSONObject activeInfoObject = imagesJson_active.optJSONObject(i);
                        if (activeInfoObject == null) {
                            continue;
                        }
                        PostInfo newsInfo = new PostInfo();
                        newsInfo.setActivity(true);
                        newsInfo.setTitle(activeInfoObject.optString("subject"));
                        newsInfo.setUrl(activeInfoObject.optString("imgurl"));
                        newsInfo.setThumbnailUrl(activeInfoObject.optString("avatar"));
                        newsInfo.setUid(activeInfoObject.optInt("uid"));
                        newsInfo.setTid(activeInfoObject.optInt("tid"));
                        newsInfo.setImageCount(activeInfoObject.optInt("multigraph"));
                        newsInfo.setZanCount(activeInfoObject.optInt("perfect"));
                        newsInfo.setName(activeInfoObject.optString("username"));
                        newsInfo.setColor(activeInfoObject.optInt("color"));
                        newsInfo.setHandPhotoType(activeInfoObject.optInt("ishandphoto"));
                        newsInfo.setDateline(activeInfoObject.optString("dateline"));
                        newsInfo.setSelf(activeInfoObject.optBoolean("isself"));
                        newsInfo.setFollow(activeInfoObject.optBoolean("follow"));
                        newsInfo.setName(activeInfoObject.optString("username"));
                        newsInfo.setViews(activeInfoObject.optInt("views"));
                        newsInfo.setPostStatus(activeInfoObject.optInt("poststatus"));
                        newsInfo.setReport(activeInfoObject.optInt("report"));
                        newsInfo.setMyType(activeInfoObject.optString("mytype"));
                        newsInfo.setThreadUrl(activeInfoObject.optString("threadurl"));
                        newsInfo.setGroupName(activeInfoObject.optString("groupname"));
                        newsInfo.setVGroup(activeInfoObject.optInt("isVGroup"));
                        // The praised setter is called only when the key is present, so an absent
                        // "praised" leaves the PostInfo's own value untouched rather than setting
                        // false.
                        if (activeInfoObject.has("praised")) {
                            newsInfo.setPraised(activeInfoObject.optBoolean("praised"));
                        }

                        try {
                            // getInt throws when width or height is missing or not numeric. The
                            // catch then falls back to a square itemWidth by itemWidth cell.
                            int originalWidth = activeInfoObject.getInt("width");
                            int originalHeight = activeInfoObject.getInt("height");
                            FansLog.v("newsInfo index :" + i + " originalWidth " + originalWidth + " originalHeight " + originalHeight + " color " + newsInfo.getColor());
                            // The image is scaled to the column width, keeping its aspect ratio.
                            // For example, itemWidth 360 with a 1080x1440 original gives scale
                            // 0.333 and height 480. The int cast truncates the height.
                            float scale = (float) itemWidth / (float) originalWidth;
                            // With a width of 0, the float division gives Infinity. The int cast
                            // then yields Integer.MAX_VALUE, or 0 when the height is also 0 and
                            // the product is NaN.
                            int newHeight = (int) (scale * originalHeight);
                            newsInfo.setImageWidth(itemWidth);
                            newsInfo.setImageHeight(newHeight);
                        } catch (JSONException e) {
                            FansLog.e("parseJsonResult imageWidth JSONException");
                            newsInfo.setImageWidth(itemWidth);
                            newsInfo.setImageHeight(itemWidth);
                        }
                        duitangs.add(newsInfo);
                    }

                }
                // Read even when "activity_list" is empty or absent, so a page may hold only
                // activities, only regular posts, or both.
                JSONArray imagesJson = jsonImageList.optJSONArray("list");
                if (imagesJson != null && imagesJson.length() > 0) {
                    FansLog.v("imagesJson size :" + imagesJson.length());
                    for (int i = 0; i < imagesJson.length(); i++) {
                        JSONObject newsInfoObject = imagesJson.optJSONObject(i);
                        if (newsInfoObject != null) {
                            PostInfo newsInfo = new PostInfo();
                            newsInfo.setActivity(false);
                            newsInfo.setTitle(newsInfoObject.optString("subject"));
                            newsInfo.setUrl(newsInfoObject.optString("imgurl"));
                            newsInfo.setThumbnailUrl(newsInfoObject.optString("avatar"));
                            newsInfo.setUid(newsInfoObject.optInt("uid"));
                            newsInfo.setTid(newsInfoObject.optInt("tid"));
                            newsInfo.setImageCount(newsInfoObject.optInt("multigraph"));
                            newsInfo.setZanCount(newsInfoObject.optInt("perfect"));
                            newsInfo.setName(newsInfoObject.optString("username"));
                            newsInfo.setColor(newsInfoObject.optInt("color"));
                            newsInfo.setDateline(newsInfoObject.optString("dateline"));
                            newsInfo.setSelf(newsInfoObject.optBoolean("isself"));
                            newsInfo.setFollow(newsInfoObject.optBoolean("follow"));
                            newsInfo.setName(newsInfoObject.optString("username"));
                            newsInfo.setViews(newsInfoObject.optInt("views"));
                            newsInfo.setPostStatus(newsInfoObject.optInt("poststatus"));
                            newsInfo.setReport(newsInfoObject.optInt("report"));
                            newsInfo.setMyType(newsInfoObject.optString("mytype"));
                            newsInfo.setThreadUrl(newsInfoObject.optString("threadurl"));
                            newsInfo.setGroupName(newsInfoObject.optString("groupname"));
                            newsInfo.setVGroup(newsInfoObject.optInt("isVGroup"));
                            if (newsInfoObject.has("praised")) {
                                newsInfo.setPraised(newsInfoObject.optBoolean("praised"));
                            }

                            try {
                                int originalWidth = newsInfoObject.getInt("width");
                                int originalHeight = newsInfoObject.getInt("height");
                                FansLog.v("newsInfo index :" + i + " originalWidth " + originalWidth + " originalHeight " + originalHeight + " color " + newsInfo.getColor());
                                // Same aspect-preserving scaling to itemWidth as for activity
                                // entries, and the same square fallback when width or height
                                // cannot be read as an int.
                                float scale = (float) itemWidth / (float) originalWidth;
                                int newHeight = (int) (scale * originalHeight);
                                newsInfo.setImageWidth(itemWidth);
                                newsInfo.setImageHeight(newHeight);
                            } catch (JSONException e) {
                                FansLog.e("parseJsonResult imageWidth JSONException");
                                newsInfo.setImageWidth(itemWidth);
                                newsInfo.setImageHeight(itemWidth);
                            }
                            duitangs.add(newsInfo);
                        }
                    }
                }
            }
        }
        return duitangs;
    }

    /**
     * Turns the "types" array into ForumInfo objects, with every field read as a string. It has
     * the same null rules as the other parsers: null input or a non-zero "result" gives null, and
     * a missing or empty array gives an empty list.
     */
    public List<ForumInfo> parseCategoryList(JSONObject classfinationinfolist) {

        List<ForumInfo> duitangs = new ArrayList<ForumInfo>();

        JSONObject jsonImageList = classfinationinfolist;

        if (jsonImageList == null) {
            FansLog.e("parseJsonResult jsonImageList null ");
            duitangs = null;
        } else {
            int result = jsonImageList.optInt("result", -1);
            if (result != 0) { // json error
                FansLog.v("parseImageJsonResult jsonImageList error type " + tabType);
                duitangs = null;
            } else {
                FansLog.v("parseImageJsonResult jsonImageList OK type " + tabType);
                JSONArray json_types = jsonImageList.optJSONArray("types");
                if (json_types != null && json_types.length() > 0) {
                    for (int i = 0; i < json_types.length(); i++) {
                        JSONObject classfinationinfo = json_types.optJSONObject(i);
                        ForumInfo info = new ForumInfo();
                        info.setTypeId(classfinationinfo.optString("typeid"));
                        info.setFid(classfinationinfo.optString("fid"));
                        info.setName(classfinationinfo.optString("name"));
                        info.setDisplayOrder(classfinationinfo.optString("displayorder"));
                        info.setIcon(classfinationinfo.optString("icon"));
                        info.setModerators(classfinationinfo.optString("moderators"));
                        info.setHandPhoto(classfinationinfo.optString("handphoto_activity"));
                        info.setImageUrl(classfinationinfo.optString("imgurl"));
                        info.setAllowView(classfinationinfo.optString("allowview"));
                        info.setAllowPost(classfinationinfo.optString("allowpost"));
                        duitangs.add(info);
                    }
                }
            }
        }
        return duitangs;
    }

    List<ForumInfo> loadCategoriesFromCache() {
        FansLog.v("getImageListFromFile type " + tabType);

        // Reads the same per-type file that saveJsonToCache writes, parsed here as a category list
        // from its "types" array.
        File cacheDir = new File(hostActivity.getCacheDir(), "snapshot_recommend");
        // One cache file per tabType, so tabs of different types do not overwrite each other.
        String jsonPath = cacheDir.getAbsolutePath() + File.separator + "snapshot_tab" + tabType + ".json";
        JSONObject json = JsonFile.readJsonFromFile(jsonPath);

        return parseCategoryList(json);

    }

    List<ActiveItem> loadThreadsFromCache() {
        FansLog.v("getImageListFromFile type " + tabType);

        File cacheDir = new File(hostActivity.getCacheDir(), "snapshot_recommend");
        // Same file as loadJsonFromCache, read here as thread items from its "list" array.
        String jsonPath = cacheDir.getAbsolutePath() + File.separator + "snapshot_tab" + tabType + ".json";
        JSONObject json = JsonFile.readJsonFromFile(jsonPath);
        return parseThreadList(json);

    }

    /**
     * Returns the raw cached JSON for the current tabType. Callers such as showFirstPage must
     * accept whatever readJsonFromFile returns when the file is absent.
     */
    JSONObject loadJsonFromCache() {
        File cacheDir = new File(hostActivity.getCacheDir(), "snapshot_recommend");
        String jsonPath = cacheDir.getAbsolutePath() + File.separator + "snapshot_tab" + tabType + ".json";
        return JsonFile.readJsonFromFile(jsonPath);
    }

    /**
     * Writes a first page to the per-type cache file, overwriting the previous one. mkdir creates
     * only the last directory, and its parent is the app cache directory.
     */
    void saveJsonToCache(JSONObject json) {
        File cacheDir = new File(hostActivity.getCacheDir(), "snapshot_recommend");
        // A failed mkdir is only logged. The isDirectory check below decides whether the write is
        // attempted.
        if (!cacheDir.exists() && !cacheDir.mkdir()) {
            FansLog.e("saveJsonImageList mkdir fail ");
        }
        if (cacheDir.isDirectory() && cacheDir.exists()) {
            String jsonPath = cacheDir.getAbsolutePath() + File.separator + "snapshot_tab" + tabType + ".json";
            JsonFile.writeJsonToFile(json, jsonPath);
        } else {
            FansLog.e("saveJsonImageList cacheDir not exsit ");
        }

        // jsonCached is set whether or not the file was written. A later first showing then reads
        // from the cache instead of the network.
        jsonCached = true;

    }

    /**
     * Keeps noPictureMode equal to the stored "no_picture_module" flag, with false when it is
     * unset. An adapter that already exists is not told here, and the value reaches the list when
     * the next adapter is created.
     */
    private void loadNoPictureSetting() {
        noPictureModeLoaded = settingsPrefs.getBoolean("no_picture_module", false);
        if (!noPictureMode.equals(noPictureModeLoaded)) {
            noPictureMode = noPictureModeLoaded;
        }
    }

    /**
     * Public entry point for reloading the tab. It behaves the same as a pull-down, including
     * resetting pageIndex.
     */
    public void refreshTabFragment() {
        refreshFirstPage();
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Only ActiveItem rows open the detail page. Rows of any other type are ignored by
            // this listener.
            if (item instanceof ActiveItem) {
            	 Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                 String tid = ((ActiveItem)item).getTid();
                 // A null tid becomes 0. Otherwise it is parsed with Integer.valueOf, which throws
                 // NumberFormatException for text that is not a decimal integer.
                 intent.putExtra("tid", tid == null ? 0 : Integer.valueOf(tid));
                 intent.putExtra("from", 1);
                 intent.putExtra("from_type", 2);
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 mContext.startActivity(intent);
            }
        }
    }

}
