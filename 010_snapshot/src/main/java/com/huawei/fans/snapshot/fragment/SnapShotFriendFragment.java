/*
 * Switches a photo tab between a login prompt, a loading placeholder, a paged photo list and, when
 * the list comes back empty, a grid of up to five users to open. onResume checks the login cookie
 * and, when no photos are held, starts reloadData and shows the placeholder. Request callbacks
 * store the result in photoList and send a message to a main-looper Handler, which records
 * photoListState and posts a rebuild of rootLayout through createContentLayout. Scrolling to the
 * bottom requests further pages of 20 after the first 30, using the inherited pageIndex and
 * loadingMore to number pages and block overlapping requests.
 */
package com.huawei.fans.snapshot.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.a.FriendsAdapter;
import com.huawei.fans.snapshot.a.PictureAdapter;
import com.huawei.fans.snapshot.c.ApiConfig;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.c.Toaster;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.fans.snapshot.pullrefresh.PullRefreshScrollView;
import com.huawei.fans.snapshot.widget.SnapPictureScrollView;
import com.huawei.fans.ui.widget.NoScrollGridView;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the friends' photo list, or a list of users to follow when it is empty.
 */
public class SnapShotFriendFragment extends SnapShotBaseFragment {
    static final String TAG = "SnapShotFriendFragment";

    static final int MSG_STATE_ONE = 0x123456;
    static final int MSG_STATE_TWO = 0x123457;

    /**
     * Handler message codes: an empty result sets photoListState to 1, a loaded result sets it to
     * 2, and any other code keeps the previous state but still rebuilds the layout.
     */
    static final int MSG_PHOTO_LIST_LOADED = 0x123458;
    static final int MSG_PHOTO_LIST_EMPTY = 0x123459;
    static final int MSG_STATE_FIVE = 0x123460;

    FriendsAdapter friendAdapter;
    private            String        friendListUrl;
    private boolean isFirstLoad = true;
    /**
     * Cleared to an empty list at the start of every loadFriendList call, so grid clicks made
     * before the response arrives fail the bounds check and do nothing.
     */
    List<SnapShotFriendFragment.Friend> friendList = null;
    NoScrollGridView friendGrid = null;
    Handler mHandler = null;
    FrameLayout rootLayout = null;
    /**
     * 0 until the first handler message, then 1 (empty, show friends) or 2 (show photos); 3 is
     * passed directly for the placeholder.
     */
    int photoListState = 0;
    PictureAdapter photoAdapter = null;
    List<ImageItem> photoList = null;

    public static SnapShotFriendFragment newInstance(String type) {
        SnapShotFriendFragment f = new SnapShotFriendFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        // tabType is the inherited field that setType assigns and that every photo URL built below
        // includes as its type parameter.
        FansLog.v(" onAttach type " + tabType);
        super.onAttach(activity);

    }

    @Override
    public void setType(int type) {
        tabType = type;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // Drops queued result messages and rebuild runnables so none of them touch rootLayout
            // after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        Toaster.destory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so view rebuilds run on the UI thread even though they are
        // triggered from request callbacks. Rebuilds are posted rather than done inline, so they
        // queue behind any runnable that is already waiting.
        mHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if(msg.what == MSG_PHOTO_LIST_EMPTY){
                    photoListState = 1;
                } else if(msg.what == MSG_PHOTO_LIST_LOADED){
                    photoListState = 2;
                } 
                FansLog.v("handleMessage mHasPhotoList " + photoListState);
                
                post(new Runnable() {
                    public void run() {
                        ViewGroup rl = createContentLayout(photoListState);
                        rootLayout.removeAllViews();
                        rootLayout.addView(rl);
                        FansLog.v("updateLoginLayout end ");
                    }                
                });
            }
        };

        // Built once here; every loadFriendList call reuses it.
        friendListUrl = ApiConfig.buildApiUrl("handphotogetmaster");
    }

    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflaterI,
            ViewGroup container, Bundle savedInstanceState) {
        FansLog.v("onCreateView");
        // The inflater passed in is ignored; this one comes from mContext and is kept in a field
        // because initLayout and createContentLayout inflate with it later, which requires
        // onCreateView to have run first.
        inflater = LayoutInflater.from(mContext);
        rootLayout = (FrameLayout) inflater.inflate( R.layout.fans_snapshot_whole_layout, null);
        
        if (!PluginBaseApplication.judgeEmui3(mContext)) {
            rootLayout.setBackgroundColor(mResources.getColor(R.color.snapshot_background_color));
        }
        
        return rootLayout;
    }

    @Override
    public void onResume() {
        FansLog.v("SnapShotFriendFragment  onResume ");
        // Runs on every resume, so returning from the login screen re-checks the cookie and
        // replaces the login prompt.
        initLayout();
        super.onResume();
    }

    private void initLayout() {
        boolean login = hasLogin(activity);
        FansLog.v("SnapShotFriendFragment  initLayout login " + login);
        if (login == true) {

            // Only an empty or missing list triggers a reload. A list that is already loaded is
            // kept, together with its current layout.
            if((photoList == null || photoList.size() == 0 )){

                reloadData();

                // Posted after reloadData. For example, offline with a non-empty cached list,
                // reloadData has already queued the loaded message, so this placeholder shows
                // first and the photo list posted by the handler replaces it. If the cache is
                // empty, no message is sent and the placeholder stays.
                mHandler.post(new Runnable() {
                    public void run() {

                        ViewGroup rl = createContentLayout(3);
                        rootLayout.removeAllViews();
                        rootLayout.addView(rl);

                    }                
                });
            }
        } else {
            RelativeLayout rl = (RelativeLayout) inflater.inflate( R.layout.fans_snapshot_friend_logoff, null);
            Button loginBtn = (Button) rl.findViewById(R.id.button_login);
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FansLog.v("login_btn onClick");
                    // Starts the plugin screen for a result with request code 0; the login state
                    // is checked again in the next onResume.
                    openPluginActivity("mylogin", 0);
                }
            });
            rootLayout.removeAllViews();
            rootLayout.addView(rl);
        }
    }


    /**
     * State 1: no photos, show the friend grid; 2: show the photo list; 3: empty placeholder.
     */
    @SuppressLint("InflateParams")
    private ViewGroup createContentLayout(int photoListState) {
        FansLog.v("updateLoginLayout photoListEmpty " + photoListState);
        ViewGroup rl = null;
        // Fetches the suggestion list every time this layout is built, and again on each tap of
        // the change button.
        if (photoListState == 1) {
            rl = (RelativeLayout) inflater.inflate(R.layout.fans_snapshot_friend_login, null);
            friendGrid = (NoScrollGridView) rl.findViewById(R.id.grid_myfriends);

            loadFriendList();

            TextView changeFriendsBtn = (TextView) rl.findViewById(R.id.change_another_btn);
            changeFriendsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FansLog.v( "changeFriends_btn onClick");
                    loadFriendList();
                }
            });

            friendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // The pos check matters because friendList may have been reset to empty by a
                    // newer loadFriendList while the grid still shows the old items.
                    if (friendList != null && friendList.size() > 0
                            && pos < friendList.size()) {
                        SnapShotFriendFragment.Friend friend = friendList.get(pos);
                        Intent intent = PluginUtils.getPluginIntent("hisusercenter");
                        intent.putExtra("uid", friend.uid);
                        // The start is made from mContext rather than the activity, hence the
                        // new-task flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (photoListState == 2) {
            rl = (RelativeLayout) inflater.inflate(R.layout.fans_snapshot_scrollview_layout, null);
            scrollView = (SnapPictureScrollView) rl.findViewById(R.id.snap_shot_scrollView);
            if (scrollView != null) {
                enableReturnTopPopup(scrollView,12,16,true);
                scrollView.setScrollCallBack(this);
                scrollView.setOnScrollUpDownListener(this);

                scrollView.setOnRefereshListener(new PullRefreshScrollView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reloadData();
                    }
                });
                // Paging stays on when the list is empty or holds at least a full first page of
                // 30. For example, sizes 0 and 30 turn it on, 12 turns it off, and a null list
                // turns it off through the else branch.
                if(photoList != null && (photoList.size() <= 0 || photoList.size() >= 30)){
                    scrollView.setHasMore(true);
                }else{
                    scrollView.setHasMore(false);
                }
                // Filtering happens before the adapter is built, so the adapter receives the
                // filtered list. The size checks just above use the count from before filtering.
                filterImageList(photoList);
                if(photoList != null && photoList.size() > 0){
                    synchronized (this){
                        photoAdapter = new PictureAdapter(mContext, photoList);
                        photoAdapter.setFragment(this);
                        scrollView.setAdapter(photoAdapter);
                    }
                }else{
                    FansLog.e("updateLoginLayout filterImageList mImageList null ");
                }

            }
        } else if(photoListState == 3){
            // Any state other than 1, 2 or 3 matches no branch and returns null.
            rl = (RelativeLayout) inflater.inflate(R.layout.fans_snapshot_empty_layout, null);
        }
        return rl;
    }


    private boolean hasLogin(Context context) {
        // Login is judged only by whether the fans cookie exists. Its validity is not checked.
        boolean hasCookie = FansCommon.hasFansCookie(context);
        if (!hasCookie) {
            FansLog.v(" has no cookie ");
            return false;
        }
        return true;
    }

    @Override
    public void reloadData(){
        // The first page always starts at 1 with 30 items, and pageIndex is reset so that bottom
        // paging continues from item 31.
        String url = baseUrl + "&type=" + tabType + "&start="
                + 1 + "&num=" + 30;

        pageIndex = 0;
        FansLog.v("loadInitImageData url " + url + " type=" + tabType);
        if(!NetworkUtil.isNetworkAvailable(activity)){
            // Offline, the last saved response is used instead. A message is sent only when that
            // cache has items, so an empty cache leaves the current layout unchanged.
            photoList = readImageListFromFile();
            UiUtils.showToast(activity,  mResources.getString(R.string.net_no_available));
            if(scrollView != null){
                scrollView.onRefreshComplete();
            }
            if(photoList != null && photoList.size() > 0){
                mHandler.sendEmptyMessage(MSG_PHOTO_LIST_LOADED);
            }
        }else{
            mRequestContainer.constructMyJsonRequest(mContext,url, null,
                    new Response.Listener<JSONObject>(){
                @Override
                public void onResponse(JSONObject json) {
                    FansLog.v("loadInitImageData success mType " + tabType + " " + json.toString());
                    // The parsed list replaces photoList completely, so a pull-to-refresh discards
                    // any pages loaded before it.
                    photoList  = parseImageList(json);
                    if (scrollView != null) {
                        if(photoList == null ||
                                photoList.size() == 0){
                            UiUtils.showToast(activity, mResources.getString(R.string.no_photolist));
                            scrollView.setHasMore(false);
                        }

                        // A full page of 30 leaves paging on. A shorter or empty page turns it
                        // off.
                        if(photoList == null || photoList.size() < 30){
                            scrollView.setHasMore(false);
                        }else{
                            scrollView.setHasMore(true);
                        }
                        scrollView.onRefreshComplete();

                    } else {
                        FansLog.e("loadInitImageData mType " + tabType
                                + " mWallfallScrollView null  ");
                    }

                    if(photoList != null && photoList.size() > 0){
                        // Only a non-empty response is saved, so readImageListFromFile keeps the
                        // last good list instead of an empty one.
                        saveImageList(json);
                        mHandler.sendEmptyMessage(MSG_PHOTO_LIST_LOADED);
                    }else{
                        // An empty result leads to state 1, which replaces the photo area with the
                        // friend suggestion grid.
                        mHandler.sendEmptyMessage(MSG_PHOTO_LIST_EMPTY);
                    }

                }

            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    FansLog.e("loadInitImageData error mType " + tabType);
                    UiUtils.showToast(activity, mResources.getString(R.string.load_photolist_error));
                    if(scrollView != null){
                        scrollView.onRefreshComplete();
                    }
                    photoList  = readImageListFromFile();

                    // The loaded message is sent even when the cache is null or empty. State 2
                    // then turns paging off and builds no adapter, so the scroll view appears
                    // without items.
                    mHandler.sendEmptyMessage(MSG_PHOTO_LIST_LOADED);
                }
            }, true);
        }

    }

    /**
     * One suggested user: avatar URL, display name and numeric uid as parsed from the JSON list,
     * with the uid passed on when the grid item is opened.
     */
    public static class Friend {
        public String avatarUrl;
        public String name;
        public int uid;

        public Friend(String imgurl, String name, int uid) {
            this.avatarUrl = imgurl;
            this.name = name;
            this.uid = uid;
        }

        public Friend() {
        }

    }

    public void openPluginActivity(String host, int requestCode){
        Intent intent =  PluginUtils.getPluginIntent(host);
        // Called on this fragment, so the result comes back to the fragment rather than only to
        // its activity.
        startActivityForResult(intent, requestCode);
    }

    private List<SnapShotFriendFragment.Friend> parseFriendList(JSONObject jsonFriend) {
        List<SnapShotFriendFragment.Friend> friendList = new ArrayList<SnapShotFriendFragment.Friend>();

        // A missing result key defaults to -1 and is treated as an error, giving an empty list.
        int result = jsonFriend.optInt("result", -1);
        FansLog.v(" parseJsonFriendList result " + result);

        if (result == 0) {
            JSONArray mastersJson = jsonFriend.optJSONArray("list");
            if(mastersJson != null && mastersJson.length() > 0){
                int len = mastersJson.length();
                FansLog.v("person size :" +  len);
                for (int i = 0; i < len; i++) {
                    JSONObject masterObject = mastersJson.optJSONObject(i);
                    // Null entries are skipped, so the returned list may be shorter than the JSON
                    // array. The method never returns null.
                    if(masterObject != null){
                        SnapShotFriendFragment.Friend master = new SnapShotFriendFragment.Friend();
                        master.avatarUrl = masterObject.optString("avaterurl");
                        master.name = masterObject.optString("username");
                        master.uid = masterObject.optInt("uid");
                        friendList.add(master);
                    }

                }
            }
        } else {
            FansLog.e(" parseJsonFriendList error ");
        }

        return friendList;
    }

    private List<SnapShotFriendFragment.Friend> loadFriendList() {
        // Returns whatever this field holds when the request call returns, not the response. The
        // callback replaces the field later, and the callers shown here ignore the return value.
        friendList = new ArrayList<SnapShotFriendFragment.Friend>();

        FansLog.v("loadFriendList mFriendUrl " + friendListUrl);
        mRequestContainer.constructMyJsonRequest(mContext, friendListUrl, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                FansLog.v("loadFriendList success Response " + json.toString());
                friendList = parseFriendList(json);
                if (friendList != null && friendList.size() > 0) {
                    // Trims to 5 with subList, a view backed by the parsed list. For example, 8
                    // parsed users leave indexes 0 to 4.
                    if (friendList.size() > 5) {
                        friendList = friendList.subList(0, 5);
                    }

                    friendAdapter = new FriendsAdapter(mContext, friendList);
                    friendGrid.setAdapter(friendAdapter);

                    LayoutAnimationController lac = friendGrid.getLayoutAnimation();
                    // A new layout animation is started only when none is set or the previous one
                    // has finished, so repeated taps of the change button do not restart an
                    // animation that is still running.
                    if (lac == null || lac.isDone()) {
                        FansLog.v("loadFriendList LayoutAnimationController done ");
                        LayoutAnimationController lac1 = new LayoutAnimationController(mContext, null);
                        lac1.setAnimation(mContext, R.anim.list_anim);
                        lac1.setOrder(LayoutAnimationController.ORDER_NORMAL);
                        // Each grid child starts 0.3 of the animation duration after the previous
                        // one, in normal order.
                        lac1.setDelay(0.3f);
                        friendGrid.setLayoutAnimation(lac1);
                        friendGrid.startLayoutAnimation();
                    }
                }
            }
        },
        new Response.ErrorListener() {
            public void onErrorResponse(VolleyError arg0) {
                FansLog.e("loadFriendList error ");
            }
        }, true);
        return friendList;
    }

    @Override
    public void loadImageList(String url) {
        synchronized (this){
            FansLog.v("loadMoreImageData " + url);
            if(!NetworkUtil.isNetworkAvailable(activity)){
                synchronized (this){	
                    if (scrollView != null) {
                        UiUtils.showToast(activity, mResources.getString(R.string.net_no_available));
                        scrollView.getMoreOver();
                    }
                    loadingMore = false;
                    // Undoes the increment made in onScrollBottomReached, so the next
                    // bottom-reached retry asks for the same start index.
                    pageIndex--;
                }
            }else{

                mRequestContainer.constructMyJsonRequest(mContext,url, null,
                        new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject json) {
                        FansLog.v("loadMoreImageData success mType " + tabType + " json "
                                + json.toString());
                        List<ImageItem> imageList  = parseImageList(json);

                        if (scrollView != null) {
                            if(imageList != null
                                    && imageList.size() >= 20){
                                scrollView.setHasMore(true);
                            }else{
                                scrollView.setHasMore(false);
                                UiUtils.showToast(activity.getApplicationContext(), mResources.getString(R.string.no_more_data));
                            }
                            filterImageList(imageList);
                            if(photoAdapter != null){
                                // Items are appended only when a photo adapter exists. That
                                // happens only after a state-2 build with a non-empty first page,
                                // so otherwise the new page is dropped.
                                photoAdapter.addItems(imageList);
                            }
                            scrollView.getMoreOver();
                        }
                        // Cleared on the success path, just as the error and offline paths clear
                        // it, so the next bottom-reached event can start a request.
                        loadingMore = false;
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        FansLog.e("get more image error mType " + tabType);
                        UiUtils.showToast(activity, mResources.getString(R.string.load_photolist_error));
                        loadingMore = false;
                        pageIndex--;

                        if (scrollView != null) {
                            scrollView.getMoreOver();
                        }
                    }
                }, true);
            }
            
        }
    }

    @Override
    public void onScrollBottomReached() {
        // Blocks a second page request while one is in flight; loadImageList clears the flag on
        // every path.
        if (!loadingMore) {

            loadingMore = true;

            String url = baseUrl + "&type=" + tabType + "&start="
                    + (pageIndex * 20 + 30 + 1) + "&num=" + 20;
            FansLog.v("onBottom loadMoreImageData url " + url);
            // Incremented before the request, so a failure must decrement it, which the offline
            // and error paths in loadImageList do.
            pageIndex ++;
            loadImageList(url);
        }
    }
}
