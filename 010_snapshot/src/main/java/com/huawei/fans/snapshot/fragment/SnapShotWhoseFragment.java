/*
 * Shows a scrolling list of one user's snapshot photos, either the logged-in user's own or another
 * user's, fetched page by page from the "getsomeonehandphoto" API. onCreate picks userId and
 * whoseType from the launching intent. onCreateView inflates the matching layout, wires the scroll
 * view, pull-to-refresh and header views, then calls loadInitImages for the first 30 items. Each
 * response goes through parseImageList, which also fills the shared header fields (totalPhotos,
 * username, avatarUrl, VIP icon). Reaching the bottom calls onScrollBottomReached, which uses the
 * shared pageIndex and loadingMore state to ask loadMoreImages for the next 20.
 */
package com.huawei.fans.snapshot.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.a.WhoseSnapShotAdapter;
import com.huawei.fans.snapshot.c.ApiConfig;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.c.Toaster;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.fans.snapshot.pullrefresh.PullRefreshScrollView;
import com.huawei.fans.snapshot.widget.CircleNetworkImageView;
import com.huawei.fans.snapshot.widget.SnapPictureScrollView;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapShotWhoseFragment extends SnapShotBaseFragment{
    static final String TAG = "SnapShotWhoseFragment";
    /**
     * Set in onResume and onPause when whoseType is 0, and used to report how long the page stayed
     * on screen.
     */
    Date startTime;
    Date stopTime;
    SnapPictureScrollView scrollView = null;
    View loadingProgressLayout = null;
    WhoseSnapShotAdapter adapter = null;
    TextView authorNameView = null;
    TextView photosCountView = null;
    ViewStub noPhotosStub = null;
    RelativeLayout noPhotosView = null;
    CircleNetworkImageView avatarImage = null;
    ImageView vipImage = null;
    /**
     * totalPhotos, username and avatarUrl are written by parseImageList and read by the
     * loadInitImages success listener to fill the header; a failed parse leaves their previous
     * values in place.
     */
    int totalPhotos = 0;
    String username = null;
    String avatarUrl = null;
    ImageLoader imageLoader = null;
    /**
     * Stores the given string under the "type" argument key; onCreate reads the user to show from
     * the activity intent, not from these arguments.
     */
    public static SnapShotWhoseFragment newInstance(String strArgs) {
        SnapShotWhoseFragment f = new SnapShotWhoseFragment();
        Bundle args = new Bundle();
        args.putString("type", strArgs);
        f.setArguments(args);
        return f;
    }

    public SnapShotWhoseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        FansLog.v(" onAttach ");
        super.onAttach(activity);
    }

    /**
     * 0 means the logged-in user's own page and 1 another user's page; it stays -1 until onCreate
     * runs.
     */
    private int whoseType = -1;
    /**
     * -1 blocks every request in loadInitImages; otherwise it goes into the uid query parameter of
     * each page URL.
     */
    private int userId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        // With no "whose_uid" extra the page shows the logged-in user's photos (whoseType 0);
        // otherwise it shows that user's photos, as the user centres send them: "whose_snapshot"
        // 0 for one's own page, 1 for another user's. A "whose_uid" extra that is not an int
        // yields -1, which loadInitImages rejects with a toast.
        if (!intent.hasExtra("whose_uid")){
            userId = ApiConfig.getLoginUid(activity);
            whoseType = 0;
        }else{
            userId = intent.getIntExtra("whose_uid", -1);
            whoseType = intent.getIntExtra("whose_snapshot", 1);
        }
        // baseUrl already carries a query string, since the page methods append "&uid=..." to it.
        baseUrl = ApiConfig.buildApiUrl("getsomeonehandphoto");
        imageLoader = MyVolley.getImageLoader();
    }

    /**
     * Titles the action bar by whoseType; any other value keeps the existing title. Home-as-up is
     * enabled so that onOptionsItemSelected can finish the activity when the home item is tapped.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getActivity().getActionBar();
        if (null != actionBar) {
            if (whoseType == 0) {
                actionBar.setTitle(mResources.getString(R.string.my_snapshot));
            }else if (whoseType == 1){
                actionBar.setTitle(mResources.getString(R.string.others_snapshot));
            }
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            setHasOptionsMenu(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs after onCreate, so whoseType already decides which layout is inflated and which title
     * is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity != null){
            if (whoseType == 0){
                activity.setTitle(mResources.getString(R.string.my_snapshot));
            }else if (whoseType == 1){
                activity.setTitle(mResources.getString(R.string.others_snapshot));
            }
            FansLog.v("activity is not null");
        }else{
            FansLog.v("activity is null");
        }
        RelativeLayout ll = null;
        if (whoseType == 1){
            ll = createOthersLayout();
        }else{
            ll = createMyLayout();
        }

        // Only non-EMUI3 devices get an explicit background colour; on EMUI3 the layout's own
        // background stays.
        if (!PluginBaseApplication.judgeEmui3(mContext)){
            ll.setBackgroundColor(mResources.getColor(R.color.snapshot_background_color));
        }
        scrollView = (SnapPictureScrollView) ll.findViewById(R.id.snap_shot_scrollView);
        loadingProgressLayout = ll.findViewById(R.id.ll_loading_progress_layout);
        authorNameView = (TextView) ll.findViewById(R.id.ta_author_name);
        photosCountView = (TextView) ll.findViewById(R.id.ta_photos_count);
        avatarImage = (CircleNetworkImageView) ll.findViewById(R.id.ta_image);
        enableReturnTopPopup(scrollView, 12, 16, true);
        vipImage = (ImageView) ll.findViewById(R.id.ta_vip);
        noPhotosStub = (ViewStub) ll.findViewById(R.id.no_photos);
        // The empty-state stub stays hidden until showNoPhotosView inflates it on a first page
        // with no items.
        noPhotosStub.setVisibility(View.GONE);
        scrollView.setScrollCallBack(this);
        // Pull-to-refresh reloads from the first page, so loadInitImages resets pageIndex and
        // replaces the adapter.
        scrollView.setOnRefereshListener(new PullRefreshScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInitImages();
            }
        });
        // Starts with an empty adapter and no "more" flag, so paging cannot start before the first
        // page sets hasMore.
        adapter = new WhoseSnapShotAdapter(mContext, null);
        adapter.setFragment(this);
        scrollView.setAdapter(adapter);
        scrollView.setHasMore(false);
        loadInitImages();
        setupActionBar();
        return ll;
    }

    private void showNoPhotosView(int whose){
        FansLog.v("showNoPhotosView whose "+whose);
        if (noPhotosView == null){
            noPhotosView = (RelativeLayout)noPhotosStub.inflate();
        }
        TextView whoseText = (TextView)noPhotosView.findViewById(R.id.nophoto_tip);
        if (whose == 0){
            whoseText.setText(R.string.my_has_nophotos);
        }else{
            whoseText.setText(R.string.ta_has_nophotos);
        }
        noPhotosView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

    }

    public RelativeLayout createOthersLayout(){
        RelativeLayout ll = (RelativeLayout)View.inflate(mContext, R.layout.fans_snapshot_his_layout, null);
        return ll;
    }

    /**
     * Own-page layout with two entry points to the snapshot editor plugin. Each one first checks
     * network and login, then waits for the real-name callback before starting the editor with
     * default_operation "photo" (album) or "camera".
     */
    public RelativeLayout createMyLayout(){
        RelativeLayout ll = (RelativeLayout)View.inflate(mContext, R.layout.fans_snapshot_my_layout, null);

        TextView albumReport = (TextView) ll.findViewById(R.id.snapshot_album_report);
        albumReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BaseFragment.checkNetworkAndLogin(SnapShotWhoseFragment.this)) {
                    FansCommon.isRealName(new BaseFragment.RealNameCallback(SnapShotWhoseFragment.this) {
                        @Override
                        protected void onRealNameVerified() {
                            Intent intent = PluginUtils.getPluginIntent("snapshot.editor");
                            intent.putExtra("default_operation", "photo");
                            SnapShotWhoseFragment.this.mContext.startActivity(intent);
                        }
                    }, arg0);
                }
            }
        });
        //曝光相机
        TextView cameraReport = (TextView) ll.findViewById(R.id.snapshot_camera_report);
        cameraReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BaseFragment.checkNetworkAndLogin(SnapShotWhoseFragment.this)) {
                    FansCommon.isRealName(new BaseFragment.RealNameCallback(SnapShotWhoseFragment.this) {
                        @Override
                        protected void onRealNameVerified() {
                            Intent intent = PluginUtils.getPluginIntent("snapshot.editor");
                            intent.putExtra("default_operation", "camera");
                            SnapShotWhoseFragment.this.mContext.startActivity(intent);
                        }
                    }, arg0);
                }
            }
        });

        return ll;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public boolean hasPublished = false;
    @Override
    public void loadPublishedFlag(){
        SharedPreferences sp = mContext.getSharedPreferences("snapshot", Context.MODE_PRIVATE);
        hasPublished = sp.getBoolean("publish", false);
    }

    @Override
    public void onResume() {
        // Reloads the first page when the inherited jsonCached flag is false. When it is true, it
        // reloads only after a publish, then clears the flag so the next resume does not reload
        // again and scrolls back to the top to show the new item.
        loadPublishedFlag();
        if (jsonCached == false){
            loadInitImages();
        }else{
            if (hasPublished){
                loadInitImages();
                clearPublishedFlag();
                scrollView.scrollToPosition(0);
            }
        }
        super.onResume();
        if (whoseType == 0) {
            // 点击/返回时出现启动事件
            startTime = Commons.GetNowtime();
            BIReport.onEvent(getActivity(), "我的随手拍", "启动");
        }
	}

    @Override
    public void onPause() {
        super.onPause();
        if (whoseType == 0) {
            // 点击/返回出现退出事件
            stopTime = Commons.GetNowtime();
            // Reports the exit event with the time between the startTime set in onResume and now;
            // only the own-photos page does this.
            BIReport.onEvent(getActivity(), "我的随手拍", "退出 "
                    + "停留时长"
                    + Commons.TimeDifferent(stopTime, startTime));
        }
        BIReport.onReport(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toaster.destory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns null when the JSON is null or its "result" is missing or not 0. Otherwise it returns
     * a list that may be empty, and as a side effect it stores the header data and sets the VIP
     * icon, so it needs the views from onCreateView.
     */
    @Override
    public List<ImageItem> parseImageList(JSONObject jsonImageList){
        List <ImageItem> duitangs = new ArrayList <ImageItem> ();

        if (jsonImageList == null){
            FansLog.e("parseJsonResult jsonImageList null ");
            duitangs = null;
        }else{
            int result = jsonImageList.optInt("result", -1);
            if (result != 0){
                FansLog.e("parseJsonResult jsonImageList error ");
                duitangs = null;
            }else{
                totalPhotos = jsonImageList.optInt("totalnum");
                username = jsonImageList.optString("username");
                avatarUrl = jsonImageList.optString("avatar");
                boolean isVip = false;
                // "isvgroup" is read only when present; a missing key hides the VIP icon.
                if (jsonImageList.has("isvgroup")) {
                    isVip = jsonImageList.optBoolean("isvgroup");
                }
                if (isVip){
                    vipImage.setVisibility(View.VISIBLE);
                }else{
                    vipImage.setVisibility(View.GONE);
                }

                JSONArray imagesJson = jsonImageList.optJSONArray("handphotolist");
                JSONObject newsInfoObject = null;
                if (imagesJson != null && imagesJson.length() > 0){
                    FansLog.v("imagesJson size :" + imagesJson.length()
                            + " photosCount " + totalPhotos + " isVip " + isVip);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than handphotolist.
                    for(int i = 0; i < imagesJson.length();i ++){
                        newsInfoObject = imagesJson.optJSONObject(i);
                        if (newsInfoObject == null) {
                            continue;
                        }
                        ImageItem newsInfo = new ImageItem();
                        newsInfo.setTitle(newsInfoObject.optString("message"));
                        newsInfo.setUrl(newsInfoObject.optString("imgurl"));
                        newsInfo.setTid(newsInfoObject.optInt("tid"));
                        newsInfo.setColor(newsInfoObject.optInt("color"));
                        // "praised" is set only when present, so ImageItem keeps its own default
                        // otherwise.
                        if (newsInfoObject.has("praised")) {
                            newsInfo.setPraised(newsInfoObject.optBoolean("praised"));
                        }
                        newsInfo.setImageCount(newsInfoObject.optInt("multigraph"));
                        newsInfo.setZanCount(newsInfoObject.optInt("perfect"));
                        // Scales each image to the column width and keeps its aspect ratio. With
                        // itemWidth 300 and a 1200x900 original, scale = 0.25 and height = 225.
                        // Missing or non-int width/height throws JSONException and falls back to a
                        // square itemWidth x itemWidth.
                        try {
                            int originalWidth = newsInfoObject.getInt("width");
                            int originalHeight = newsInfoObject.getInt("height");
                            FansLog.v("newsInfo index :" + i + " originalWidth " + originalWidth +
                                    " originalHeight " + originalHeight);
                            float scale = itemWidth / (float) originalWidth;
                            int newHeight = (int) (originalHeight * scale);
                            newsInfo.setImageWidth(itemWidth);
                            newsInfo.setImageHeight(newHeight);
                        }catch (JSONException jsonException) {
                            FansLog.e("parseJsonResult imageWidth JSONException");
                            newsInfo.setImageWidth(itemWidth);
                            newsInfo.setImageHeight(itemWidth);
                        }
                        duitangs.add(newsInfo);
                        FansLog.v("newsInfo index :" + i + " " + newsInfo.getUrl()
                                + " width " + newsInfo.getImageWidth() + " height " + newsInfo.getImageHeight());
                    }
                }
            }
        }
        return duitangs ;
    }

    /**
     * Fetches one further page and appends it to the current adapter. The listeners run later,
     * when the response arrives, so they reset loadingMore and undo pageIndex on their own.
     */
    public void loadMoreImages(String url){
        synchronized (this){
            FansLog.v("loadMyMoreImageData " + url);
            // With no network, the increment made by onScrollBottomReached is undone, so the next
            // bottom reach asks for the same start offset again.
            if (!NetworkUtil.isNetworkAvailable(activity)){
                synchronized (this){
                    // the page was never requested, so allow a later retry
                    loadingMore = false;
                    pageIndex--;
                    if (scrollView != null) {
                        UiUtils
                                .showToast(activity, mResources.getString(R.string.net_no_available));
                        scrollView.getMoreOver();
                    }
                }

            }else{
                mRequestContainer.constructMyJsonRequest(
                        mContext,
                        url,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject json) {
                                FansLog.v("loadMyMoreImageData success " + json.toString());
                                List <ImageItem> imageList = null;
                                imageList = parseImageList(json);
                                if (scrollView != null) {
                                    // The page size is taken before filterImageList, so hasMore
                                    // follows what the server returned, not what survives the
                                    // filter. For example, 20 returned items keep paging on even
                                    // if the filter drops some.
                                    int pageSize = imageList == null ? 0 : imageList.size();
                                    filterImageList(imageList);
                                    if (imageList == null || imageList.size() == 0){
                                        FansLog.v("loadMoreImageData imageList size 0 ");
                                        UiUtils
                                                .showToast(activity.getApplicationContext(), mResources.getString(R.string.no_more_data));
                                    }else{
                                        adapter.addItems(imageList);
                                    }
                                    // Pages are requested with num=20, so a full page of 20 means
                                    // there may be more, and a shorter page ends paging.
                                    if (pageSize >= 20){
                                        scrollView.setHasMore(true);
                                    }else{
                                        scrollView.setHasMore(false);
                                    }

                                    scrollView.getMoreOver();
                                }
                                // Cleared after the scroll view is updated, so
                                // onScrollBottomReached can start the next page only once this one
                                // is handled.
                                loadingMore = false;
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                FansLog.e("get more image error ");
                                UiUtils.showToast(activity,
                                        mResources.getString(R.string.load_photolist_error));
                                loadingMore = false;
                                // Undoes the pageIndex increment so that a retry asks for the same
                                // start offset.
                                pageIndex--;
                                if (scrollView != null){
                                    scrollView.getMoreOver();
                                }
                            }
                        },
                        true);
            }
        }

    }

    /**
     * Loads the first 30 photos starting at item 1. On success the whole adapter is replaced, so
     * any pages appended earlier are dropped.
     */
    public void loadInitImages(){
        if (userId == -1){
            UiUtils.showToast(activity,
                    mResources.getString(R.string.uid_error));
        }else{
            String url = baseUrl + "&uid=" + userId + "&start=1&num=30";
            // Resetting pageIndex makes the next bottom reach ask for start 31 again, right after
            // this first page of 30.
            pageIndex = 0;
            FansLog.v("loadMyInitImageData url " + url);

            mRequestContainer.constructMyJsonRequest(
                    mContext,
                    url,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            FansLog.v("loadMyInitImageData mType " + tabType + " success  " + json.toString());
                            List <ImageItem> imageList = parseImageList(json);
                            if (scrollView != null) {
                                if (imageList != null && imageList.size() != 0) {
                                    if (noPhotosView != null && scrollView != null){
                                        noPhotosView.setVisibility(View.GONE);
                                    }
                                    scrollView.setVisibility(View.VISIBLE);
                                    // A first page shorter than the requested 30 means the user
                                    // has no more photos, so bottom reaches stop loading.
                                    if (imageList.size() < 30){
                                        scrollView.setHasMore(false);
                                    }else{
                                        scrollView.setHasMore(true);
                                    }
                                    filterImageList(imageList);
                                    // A new adapter replaces the old one rather than appending,
                                    // which is what a refresh needs.
                                    adapter = new WhoseSnapShotAdapter(mContext, imageList);
                                    adapter.setFragment(SnapShotWhoseFragment.this);
                                    scrollView.setAdapter(adapter);
                                    saveImageList(json);
                                }else{
                                    showNoPhotosView(whoseType);
                                    scrollView.setHasMore(false);
                                }
                                // The header is filled even when the list is empty. An empty
                                // username keeps the current text, and the count label always
                                // shows totalPhotos.
                                if (authorNameView != null && username != null && !username.equalsIgnoreCase("")){
                                    authorNameView.setText(username);
                                }
                                if (photosCountView != null){
                                    photosCountView.setText(
                                            mContext.getString(R.string.photos_count) + " " + totalPhotos);
                                }
                                if (avatarImage != null){
                                    avatarImage.setImageUrl(avatarUrl, imageLoader);
                                }
                                FansLog.e("mWallfallScrollView not null ");
                                scrollView.onRefreshComplete();
                            }else{
                                FansLog.e("mWallfallScrollView null ");
                            }
                            // The loading overlay is hidden after both success and error, so a
                            // failed first load does not leave it showing.
                            if (loadingProgressLayout != null) {
                                loadingProgressLayout.setVisibility(View.GONE);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            FansLog.e("loadInitImageData error  ");

                            UiUtils.showToast(activity,
                                    mResources.getString(R.string.load_photolist_error));
                            if (scrollView != null) {
                                scrollView.onRefreshComplete();
                            }
                            if (loadingProgressLayout != null) {
                                loadingProgressLayout.setVisibility(View.GONE);
                            }
                        }
                    },
                    true);
        }
    }

    @Override
    public void onScrollBottomReached() {
        if (!loadingMore){
            loadingMore = true;
            String url = baseUrl + "&uid=" + userId + "&start=" + (pageIndex * 20 + 30 + 1) + "&num=20";
            pageIndex ++;
            loadMoreImages(url);
            FansLog.v("loadMoreImageData url " + url);
        }
    }


}
