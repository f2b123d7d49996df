/*
 * Shows a two-column feed of recommended photo and video posts in a ListView, with a
 * self-advancing banner added once as the list header. On the first resume the fragment either
 * rebuilds the feed from a cached RecommendBean through parseRecommend, when offline, or calls
 * requestData, which builds a paged URL and passes the reply to SnapShotRecommendCallback.
 * updateList then merges or replaces mList and refreshes the adapter. A Timer runs only while the
 * fragment is resumed and visible, and receiveEvent moves the banner one page on each
 * BANNER_REFRESH_CODE event. The public static accessors at the end let the listeners and
 * callbacks reach this state: loading, timer, autoplay and out-of-view video handling.
 */
package com.huawei.fans.module.photograph.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.BannerBean;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.bean.photograph.RecommendBean;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.photograph.adapter.banner.BannerAdapter;
import com.huawei.fans.module.photograph.widget.UniversalVideoView;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.RequiresApi;
import unnamed.CacheUtil;
import unnamed.DensityUtils;
import unnamed.FollowStateListener;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.NetworkUtils2;
import unnamed.PhotographAdapter;
import unnamed.SharedPrefsHelper;
import unnamed.FansPreferences;
import unnamed.RefreshLayout;
import unnamed.SnapShotRecommendRefreshListener;
import unnamed.RefreshState;
import unnamed.ScreenUtils;
import unnamed.SnapRecommendScrollListener;
import unnamed.SnapRecommendVisibilityListener;
import unnamed.SnapShotRecommendCallback;
import unnamed.SnapShotRecommendLoadMoreListener;
import unnamed.SnapShotRefreshTask;
import unnamed.AnimationListener;
import unnamed.TopButtonPopup;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * @ClassName: SnapShotRecommendFragment
 * @Description: 首页镜头的推荐
 */
public class SnapShotRecommendFragment extends FirstBaseFragment implements ViewPager.OnPageChangeListener, TopButtonPopup.ScrollToTopListener {
    /**
     * Sent as the "type" query parameter in every feed URL built by requestData, and written into
     * the parseRecommend log lines.
     */
    public static final int TYPE = 1;
    /**
     * Backing list shared with mAdapter. updateList changes it in place and then notifies the
     * adapter, so assigning a new list to this field would leave the adapter showing the old one.
     */
    public List<ParseRecommenBean> mList;
    private PhotographAdapter mAdapter;
    /**
     * Lets onResume start the initial load, from cache or network, on the first resume only.
     */
    private boolean isFirstResume = true;
    private boolean isLoading = false;
    /**
     * Counts next-page requests since the last refresh. A refresh request resets it to 0, and
     * requestData uses it to work out the "start" offset.
     */
    public int pageIndex = 0;
    private SmartRefreshLayout refreshLayout;
    private Boolean hasNoPictureModule = false;
    private Boolean hasNoPictureModuleCopy = false;
    public boolean cache = false;
    private ListView mListView;
    private boolean isPrepared;

    /**
     * Read from the arguments in onCreate and set as the tag of the root view in onCreateView.
     */
    private int position;
    /**
     * Column width in pixels, set by loadData and used to scale every parsed item's height. Until
     * loadData runs it is 0, and every scaled height comes out as 0.
     */
    private int imageWidth;

    private View bannerView;
    private ViewPager mViewPager;           //banner
    private LinearLayout indicatorLayout;   //小圆点
    private int bannerCount = 0;                  //banner数量
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * Index of the focused indicator dot, in the range 0 to bannerList.size()-1. It is not the raw
     * ViewPager position.
     */
    private int currentBannerIndex;               //banner当前位置

    /**
     * Guard shared by startTimer and stopTimer, so that at most one Timer is scheduled and a
     * second start or stop does nothing.
     */
    private boolean isRunning = false;
    private Timer timer = null;
    /**
     * Event code on which receiveEvent moves the banner pager forward one page.
     */
    public static final int BANNER_REFRESH_CODE = 1462312;
    TimerTask timerTask = null;
    /**
     * Stays true until the banner header has been installed. parseBanners collects entries only
     * while it is true, and updateList sets it false when it adds the header.
     */
    private boolean needLoadBanner = true;
    private boolean isBannerShowing = false;
    /**
     * Makes the Wi-Fi autoplay toast in playVideoInView appear once per fragment instance.
     */
    private boolean isWifiFirst = true;
    /**
     * Set when playVideoInView starts a video, which blocks it from starting another. It is
     * cleared when a visited row falls outside the play window, or through setRunningVideo.
     */
    private boolean isRunningVideo = false;
    private LinearLayout mLoadView;
    private ScaleAnimation scaleAnimation;
    private boolean isFirstVideoCheck = true;

    /**
     * Stores both values in the arguments Bundle. onCreate reads back only "position"; "type" is
     * stored but not read by the code shown here.
     */
    public static SnapShotRecommendFragment newInstance(String param1, int param2) {
        SnapShotRecommendFragment fragment = new SnapShotRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("position", param2);
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int bindingView() {
        return R.layout.fragment_snap_recommend;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_snap_recommend);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        mListView = (ListView) $(R.id.list_view);
        refreshLayout = (SmartRefreshLayout) $(R.id.srlView);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);

        //初始化banner
        ScreenUtils.setCurvedSurfacePadding(mListView);
        // Inflated without a parent and kept detached. updateList adds it as a list header only
        // after banners have been parsed.
        bannerView = LayoutInflater.from(mContext).inflate(R.layout.inlcude_banner, null);
        bannerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(mContext, 24));
        mViewPager = bannerView.findViewById(R.id.firstpage_adv_imageView);
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the banner pager a 2:1 box the width of the content area minus 24dp. For example,
        // 1080px content at density 3 gives 1080 − 72 = 1008 by 504 pixels.
        int realWidth = ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(24);
        int realHeight = realWidth / 2; //根据图片宽度进行调整
        params.width = realWidth;
        params.height = realHeight;
        mViewPager.setLayoutParams(params);
        indicatorLayout = bannerView.findViewById(R.id.indicaters);

        mList = new ArrayList<>();
        // The adapter gets the same mList instance, so later in-place edits plus
        // notifyDataSetChanged are enough to redraw.
        mAdapter = new PhotographAdapter(mActivity, mList, R.layout.snap_item_recommend, mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new SnapRecommendScrollListener(this));
        mAdapter.setCallback(new FollowStateListener(this));
        mListView.getLastVisiblePosition();
        bindRefreshListeners();
    }

    @Override
    public View getOverAll() {
        // Registers this fragment as the base class's list-to-top listener, then hands back the
        // ListView as the scrollable content.
        mList2TopListener = this;
        return mListView;
    }

    /**
     * Handles the topmost visible row. The Boolean tag on image_item marks a video row when true.
     * A video row is paused and returned to its play-icon state once its top + 240 leaves the band
     * from just above 0 up to half the screen height. With a 2000px screen (half 1000), a top of
     * −300 gives −60 and pauses, a top of 800 gives 1040 and pauses, and a top of 200 gives 440
     * and keeps playing.
     */
    @Override
    public void hideFirstItem(View v) {
        if (v == null) return;
        ImageView itemView = (ImageView) v.findViewById(R.id.image_item);
        ImageView play = (ImageView) v.findViewById(R.id.video_icon);
        UniversalVideoView video = (UniversalVideoView) v.findViewById(R.id.video_view);
        ProgressBar progress = (ProgressBar) v.findViewById(R.id.video_progress);
        ImageView icon = (ImageView) v.findViewById(R.id.audio_icon);
        FrameLayout mediaController = (FrameLayout) v.findViewById(R.id.video_bg);
        if (itemView == null) return;
        if ((Boolean) itemView.getTag()) {
            if (v.getTop() + 240 <= 0 || v.getTop() + 240 > (ScreenUtils.getScreenHeight(mContext) / 2)) {
                pauseVideo(video);
                video.setVisibility(View.GONE);
                mediaController.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            }
        } else {
            // Once a picture row has scrolled fully above the list, its zoom is cleared. Because
            // imageAnim starts only on views with no current animation, this lets the zoom run
            // again when the row returns.
            if (v.getBottom() < 0) {
                itemView.clearAnimation();
            }
            if (play.getVisibility() == View.VISIBLE)
                play.setVisibility(View.GONE);
        }
    }

    /**
     * Same reset as hideFirstItem, but for the bottom visible row. Only the lower bound is tested:
     * a video row whose top + 240 is below half the screen height is paused and hidden.
     */
    @Override
    public void hideLastItem(View v) {
        if (v == null) return;
        ImageView itemView = (ImageView) v.findViewById(R.id.image_item);
        ImageView play = (ImageView) v.findViewById(R.id.video_icon);
        UniversalVideoView video = (UniversalVideoView) v.findViewById(R.id.video_view);
        FrameLayout mediaController = (FrameLayout) v.findViewById(R.id.video_bg);
        ProgressBar progress = (ProgressBar) v.findViewById(R.id.video_progress);
        ImageView icon = (ImageView) v.findViewById(R.id.audio_icon);
        if ((Boolean) itemView.getTag()) {
            if (v.getTop() + 240 > (ScreenUtils.getScreenHeight(mContext) / 2)) {
                play.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                pauseVideo(video);
                video.setVisibility(View.GONE);
                mediaController.setVisibility(View.GONE);
            }
        } else {
            if (play.getVisibility() == View.VISIBLE) {
                play.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void loadData() {
        // Computes the width of one of two columns: screen width minus both side margins and one
        // gap, halved. With a 1080px screen, margins of 30 each and a gap of 20, that is (1080 −
        // 60 − 20) / 2 = 500.
        Resources resources = HwFansApplication.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int margin_left = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
        int margin_right = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
        int horizontal_space = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
        int column = 2;
        int screenWidth = dm.widthPixels;
        imageWidth = (int) ((screenWidth - margin_left - margin_right - (horizontal_space * (column - 1))) / (column * 1.0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with the position taken from the arguments.
        mView.setTag(position);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending HTTP requests tagged with this fragment in requestData, so their callbacks
        // do not run against a destroyed view.
        HttpRequest2.getInstance().cancelTag(this);
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(new SnapShotRecommendRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SnapShotRecommendLoadMoreListener(this));
    }

    private void request() {
        requestData(false);
    }

    /**
     * Turns the JSON "list" array into feed items, each flagged as an activity item and carrying
     * its post messages and reply avatars. Only the JSONObject constructor can throw here, because
     * the opt getters return defaults instead. Malformed text is therefore logged and gives an
     * empty list, and a missing or empty "list" also gives an empty list.
     */
    private List<ParseRecommenBean> parsePhotoList(String result) {
        List<ParseRecommenBean> l = new ArrayList<ParseRecommenBean>();
        try {
            JSONObject json = new JSONObject(result);
            JSONArray imagesJson = json.optJSONArray("list");
            if (imagesJson != null && imagesJson.length() > 0) {
                for (int i = 0; i < imagesJson.length(); i++) {
                    List<ParseRecommenBean.PostmsgBean> postList = new ArrayList<>();
                    JSONObject json2 = imagesJson.optJSONObject(i);
                    JSONArray postmsgJsonArray = json2.optJSONArray("postmsg");

                    for (int j = 0; j < postmsgJsonArray.length(); j++) {
                        ParseRecommenBean.PostmsgBean postmsgBean = new ParseRecommenBean.PostmsgBean();
                        postmsgBean.setAvatar(postmsgJsonArray.optJSONObject(j).optString("avatar"));
                        postmsgBean.setIsVGroup(postmsgJsonArray.optJSONObject(j).optBoolean("isVGoup"));
                        postmsgBean.setUsername(postmsgJsonArray.optJSONObject(j).optString("username"));
                        postmsgBean.setMessage(postmsgJsonArray.optJSONObject(j).optString("message"));
                        postmsgBean.setPid(postmsgJsonArray.optJSONObject(j).optString("pid"));
                        postmsgBean.setUid(postmsgJsonArray.optJSONObject(j).optString("uid"));
                        postList.add(postmsgBean);
                    }

                    List<ParseRecommenBean.ReplyUserBean> replyList = new ArrayList<>();
                    JSONArray replyUserJsonArray = json2.optJSONArray("replyuser");
                    // "replyuser" may be missing, in which case the item gets an empty reply list.
                    // "postmsg" is read above without such a check.
                    if (replyUserJsonArray != null)
                        for (int j = 0; j < replyUserJsonArray.length(); j++) {
                            ParseRecommenBean.ReplyUserBean replyUserBean = new ParseRecommenBean.ReplyUserBean();
                            replyUserBean.setAvatar(replyUserJsonArray.optJSONObject(j).optString("avatar"));
                            replyUserBean.setUid(replyUserJsonArray.optJSONObject(j).optString("uid"));
                            replyList.add(replyUserBean);
                        }

                    ParseRecommenBean mb = new ParseRecommenBean();
                    mb.setIsacitvity(true);
                    mb.setPostmsg(postList);
                    mb.setReplyuser(replyList);
                    mb.setIconurl(json2.optString("iconurl"));
                    mb.setAllreplies(json2.optString("allreplies"));
                    mb.setSharetimes(json2.optString("sharetimes"));
                    mb.setIsvideoshow(json2.optBoolean("isvideoshow"));
                    mb.setSubject(json2.optString("subject"));
                    mb.setImgurl(json2.optString("imgurl"));
                    mb.setAvatar(json2.optString("avatar"));
                    mb.setUid(json2.optString("uid"));
                    mb.setTid(json2.optString("tid"));
                    mb.setMultigraph(json2.optString("multigraph"));
                    mb.setPerfect(json2.optString("perfect"));
                    mb.setColor(json2.optString("color"));
                    mb.setDateline(json2.optString("dateline"));
                    mb.setIsself(json2.optBoolean("isself"));
                    mb.setFollow(json2.optBoolean("follow"));
                    mb.setUsername(json2.optString("username"));
                    mb.setViews(json2.optInt("views"));
                    mb.setPoststatus(json2.optString("poststatus"));

                    mb.setReport(json2.optString("report"));
                    mb.setMytype(json2.optString("mytype"));
                    mb.setThreadurl(json2.optString("threadurl"));
                    mb.setPraised(json2.optBoolean("praised"));
                    mb.setIsVGroup(json2.optBoolean("isVGroup") ? 1 : 0);
                    mb.setGroupname(json2.optString("groupname"));
                    mb.setTopicid(json2.optString("topicid"));
                    mb.setVideourl(json2.optString("videourl"));
                    mb.setVideoheight(json2.optInt("videoheight"));
                    mb.setVideowidth(json2.optInt("videowidth"));
                    mb.setTopicname(json2.optString("topicname"));
                    // Scales the server height by the same factor that maps the server width to
                    // imageWidth, keeping the aspect ratio. For example, 1000×1500 with imageWidth
                    // 500 gives a height of 1500 × 0.5 = 750.
                    int originWidth = json2.optInt("width");
                    int imageHeightH = (int) (json2.optInt("height") * ((float) imageWidth / originWidth));
                    mb.setWidth(imageWidth);
                    mb.setHeight(imageHeightH);
                    l.add(mb);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Called with pagenum false to refresh from the first item, and with true to fetch the next
     * page. The reply goes to SnapShotRecommendCallback together with that flag.
     */
    private void requestData(boolean pagenum) {

        // Event 1069093 is posted before the connectivity check, so subscribers receive it even
        // when the request is abandoned offline.
        Event event2 = new Event(1069093);
        BusFactory.getBus().post(event2);
        if (!NetworkUtils.isConnected()) {
            // When offline, the refresh or load-more animation is ended and a toast is shown, and
            // no request is sent; pageIndex is left unchanged.
            stopSmart(refreshLayout);
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        String url;

        if (!pagenum) {
            pageIndex = 0;
            // A refresh asks for 10 items from start=1 and resets pageIndex to 0.
            url = UrlConfig.Dd("gethandphotobest") + "&type=" + TYPE + "&start=" + (1) + "&num=" + 10;
        } else {
            // The next page's start skips the first 10 items plus 10 per page already fetched, and
            // pageIndex is then advanced. The first next page uses start 10 + 0 + 1 = 11, and the
            // one after that uses 21.
            url = UrlConfig.Dd("gethandphotobest") + "&type=" + TYPE + "&start=" + (10 + pageIndex * 10 + 1) + "&num=" + 10;
            pageIndex++;
        }
        Logger.e("推荐 url：" + url);
        ((GetRequest) HttpRequest2.get(url).tag(this)).execute(new SnapShotRecommendCallback(SnapShotRecommendFragment.this, pagenum));

    }

    private void initBanner() {
        // Replaces the shared mContext with the application context whenever there is at least one
        // banner. All later uses of mContext in this fragment, such as toasts, screen sizes and dp
        // conversions, go through that context.
        mContext = null;
        for (int i = 0; i < bannerList.size(); i++) {
            if (mContext == null) {
                mContext = HwFansApplication.getContext();
            }
            View dot = new View(mContext);
            dot.setBackgroundResource(R.drawable.online_banner_point_1);
            // Each dot is 15×15 raw pixels with a 3dp left margin, one per banner.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = ScreenUtils.dpToPx(mContext, 3);
            indicatorLayout.addView(dot, params);
        }
        if (SnapShotRecommendFragment.this.mActivity != null) {
            mViewPager.setAdapter(new BannerAdapter(bannerList, SnapShotRecommendFragment.this.mActivity));
            mViewPager.setOnPageChangeListener(SnapShotRecommendFragment.this);
            // Starts at size × 1000. That position modulo size is 0, which matches the first dot
            // being focused and currentBannerIndex being set to 0.
            mViewPager.setCurrentItem(bannerList.size() * 1000);
            // Needs at least one dot. updateList calls this method only when bannerList is
            // non-empty.
            indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.online_banner_point_focus);
            currentBannerIndex = 0;
            ((PhotographFragment) getParentFragment()).setVisibilityListener(new SnapRecommendVisibilityListener(this));
            startTimer();
            Logger.e("mViewPager.getCurrentItem()2   " + BANNER_REFRESH_CODE);
        }
    }

    /**
     * BANNER_REFRESH_CODE moves the pager forward only when there are two or more banners. Event
     * 1069096 carries a Boolean: false stops the timer and the visible videos, and true tries to
     * restart the timer, subject to startTimer's guards.
     */
    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case BANNER_REFRESH_CODE:
                if (mViewPager != null && bannerList != null && bannerList.size() > 1) {
                    Logger.e("mViewPager.getCurrentItem()" + mViewPager.getCurrentItem());
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
                break;
            case 1069096:
                if (!((boolean) event.getData())) {
                    stopTimer();
                    stopVisibleVideos();
                } else {
                    startTimer();
                    Logger.e("mViewPager.getCurrentItem()5   " + BANNER_REFRESH_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Tries the banner timer on every resume; startTimer returns early unless the fragment is
        // resumed and visible.
        startTimer();
        Logger.e("mViewPager.getCurrentItem()3   " + BANNER_REFRESH_CODE);
        if (isFirstResume) {
            isFirstResume = false;
            // Marks a load as in progress. The listeners and callbacks read and reset this through
            // isLoadingOf and setLoading.
            isLoading = true;
            if (!NetworkUtils.isConnected()) {
                // Offline on the first resume, the feed is rebuilt from the cached bean as a
                // refresh. A failed cache read gives null, which becomes an empty list, so the
                // existing items stay.
                updateList(parseRecommend(loadCachedRecommend()), false);
            } else {
                request();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops banner paging and any video in the first rows before the fragment pauses.
        stopTimer();
        stopVisibleVideos();
        super.onPause();
    }

    private void stopVisibleVideos() {
        if (mListView != null) {
            // Only the first three child views of the list are reset, not every adapter row. A
            // missing child gives null, which resetItemVideo ignores.
            for (int i = 0; i < 3; i++) {
                resetItemVideo(mListView.getChildAt(i));
            }
        }
    }

    /**
     * Returns a video row (Boolean tag true) to its idle state: playback is stopped and only the
     * play icon stays visible. Rows without the expected views are skipped.
     */
    private void resetItemVideo(View itemView) {
        if (itemView == null) return;
        ImageView itemImage = itemView.findViewById(R.id.image_item);
        ImageView play = itemView.findViewById(R.id.video_icon);
        UniversalVideoView video = (UniversalVideoView) itemView.findViewById(R.id.video_view);
        ProgressBar progress = itemView.findViewById(R.id.video_progress);
        FrameLayout mediaController = itemView.findViewById(R.id.video_bg);
        ImageView icon = itemView.findViewById(R.id.audio_icon);
        if (itemImage == null || play == null || play == null || progress == null) {
            return;
        }
        if ((Boolean) itemImage.getTag()) {
            pauseVideo(video);
            play.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            mediaController.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
    }

    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e("lhk Recommend" + isVisibleToUser);
        // The field must be assigned before startTimer runs, because startTimer reads it to decide
        // whether to schedule.
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            stopTimer();
            stopVisibleVideos();
        } else {
            startTimer();
            Logger.e("mViewPager.getCurrentItem()4   " + BANNER_REFRESH_CODE);
        }
    }

    /**
     * Schedules banner paging only when the fragment is resumed, visible and not already running.
     * Any leftover Timer or task is cancelled and new ones are created, because a java.util.Timer
     * cannot take a task that was already scheduled or cancelled. The first tick comes after 6
     * seconds and then every 6 seconds. synchronized keeps start and stop from interleaving on
     * isRunning.
     */
    private synchronized void startTimer() {
        if (!isResumed()) {
            Logger.e(" no  Resumed");
            return;
        }
        if (!isVisibleToUser) {
            Logger.e(" no  Resumed");
            return;
        }
        if (isRunning) {
            Logger.e(" no  Resumed");
            return;
        }
        isRunning = true;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new SnapShotRefreshTask(this);
        }
        if (timer != null)
            timer.schedule(timerTask, 6000, 6000);
    }

    /**
     * Does nothing if the timer is not running. Otherwise it clears the flag and cancels both the
     * task and the Timer, so the next startTimer builds new ones.
     */
    private synchronized void stopTimer() {
        Logger.log(" stopTimer ");
        if (!isRunning) {
            return;
        }
        isRunning = false;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the pager position into a dot index. With 3 banners, position 3001 maps to dot
        // 1. bannerList must be non-empty here, or the modulo divides by zero.
        position = position % bannerList.size();
        indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.online_banner_point_focus);
        // The previously focused dot is reset after the new one is focused, and then the new index
        // is stored for the next change.
        indicatorLayout.getChildAt(currentBannerIndex).setBackgroundResource(R.drawable.online_banner_point_1);
        currentBannerIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging the banner records dragging through NetworkUtils2 and takes focus from the
        // activity's focused view. Settling clears the flag, and the idle state leaves it
        // unchanged.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                NetworkUtils2.setDragging(true);
                View view = mActivity.getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                NetworkUtils2.setDragging(false);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Appends banners from "handphoto_banner" only while needLoadBanner is true, so once the
     * header is installed, banner data in later replies is ignored. Unparsable text is logged and
     * adds nothing.
     */
    private void parseBanners(String result) {
        try {

            if (needLoadBanner) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray bannerJsonArray = jsonObject.optJSONArray("handphoto_banner");
                if (bannerJsonArray != null && bannerJsonArray.length() > 0) {
                    for (int i = 0; i < bannerJsonArray.length(); i++) {
                        JSONObject bannerJson = bannerJsonArray.optJSONObject(i);
                        BannerBean b = new BannerBean();
                        b.setImageUrl(bannerJson.optString("image"));
                        b.setUrl(bannerJson.optString("url"));
                        b.setTitle(bannerJson.optString("title"));
                        b.setTid(bannerJson.optInt("tid"));
                        b.setHandphoto_activity(bannerJson.optBoolean("handphoto_activity"));
                        if (bannerList != null) bannerList.add(b);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateList(List<ParseRecommenBean> totlist, boolean pagenum) {

        // The no-picture setting is read again on every update.
        hasNoPictureModule = SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module");
        // 全部重复时自动请求下一页
        boolean refresh = true;
        // Next-page merge: each incoming item is added unless an item with an equal tid is already
        // in mList. Items added earlier in the same batch count as existing, so duplicates within
        // the batch are dropped as well.
        if (pagenum) {
            if (totlist != null && totlist.size() > 0) {
                for (ParseRecommenBean lhk : totlist) {
                    boolean existed = false;
                    for (ParseRecommenBean lhk2 : mList) {
                        if (lhk.getTid().equals(lhk2.getTid())) {
                            existed = true;
                        }
                    }
                    if (!existed) {
                        mList.add(lhk);
                        // refresh stays true only when the page was non-empty and every item in it
                        // was a duplicate.
                        refresh = false;
                    }
                }
            } else {
                // An empty or null page ends paging with a "no more data" toast and no further
                // request.
                refresh = false;
                ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
            }
        } else {
            // 刷新的话把列表清空
            if (needLoadBanner) {
                // The header is installed on the first refresh that finds parsed banners. After
                // that, needLoadBanner blocks a second header.
                if (bannerList != null && bannerList.size() > 0) {
                    needLoadBanner = false;
                    initBanner();
                    mListView.addHeaderView(bannerView);
                }
            }
            // A refresh replaces the items only when it returned some. An empty or null result
            // keeps the current list on screen.
            if (totlist != null && totlist.size() > 0) {
                mList.clear();
                mList.addAll(totlist);
            } else {
                Logger.e("请求结果List=null");
            }
            refresh = false;
        }
        // When a whole page was duplicates, the following page is requested at once, and pageIndex
        // has already moved on by one. This repeats until a page adds something or comes back
        // empty. The refresh indicator stays up until then.
        if (refresh == true) {
            Logger.e("+++全部重复");
            requestData(true);
        } else {
            mAdapter.notifyDataSetChanged();
            stopSmart(refreshLayout);
            refreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }


    /* 动画 */
    @Override
    public void imageAnim(final View v) {
        // A single ScaleAnimation is shared by every row. It waits 500ms, then zooms from 1.0 to
        // 1.1 around the center over 1100ms, and fillAfter keeps the zoomed size.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1100);
            scaleAnimation.setStartOffset(500);
            scaleAnimation.setFillAfter(true);
        }
        // The listener is replaced on each call, so only the latest AnimationListener is attached
        // to the shared animation.
        scaleAnimation.setAnimationListener(new AnimationListener(this));
        // Views that already have an animation are left alone, so repeated calls during scrolling
        // do not restart the zoom.
        if (v.getAnimation() == null)
            v.startAnimation(scaleAnimation);
    }


    private void hideImageVideoItem(View v) {
        // Hides the video surface, the controller background and the audio icon of a row. Views
        // that are missing are skipped.
        if (v == null) return;
        ImageView itemImage = v.findViewById(R.id.image_item);
        UniversalVideoView videoItem = v.findViewById(R.id.video_view);
        FrameLayout mediaController = v.findViewById(R.id.video_bg);
        ImageView icon = v.findViewById(R.id.audio_icon);
        if (mediaController != null)
            mediaController.setVisibility(View.GONE);

        if (videoItem != null)
            videoItem.setVisibility(View.GONE);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }

    // 从 index 开始找到第一个位于屏幕上半部的条目，播放其视频或启动图片动画
    private void playVideoInView(AbsListView listView, int index) {
        // Stops when index is past the last child, because getChildAt then returns null.
        View itemView = listView.getChildAt(index);
        if (itemView == null) {
            return;
        }
        final ImageView itemImage = itemView.findViewById(R.id.image_item);
        if (itemImage != null) {
            // Picture rows visited on the way down have their video views hidden, whether or not
            // they pass the window test.
            if (!(Boolean) itemImage.getTag()) {
                hideImageVideoItem(itemView);
            }
        }
        Logger.e("isRunningVideo1 = " + (itemView.getTop() + 240 <= (DensityUtils.getScreenHeight() / 2) && itemView.getTop() + 240 >= 0) + "    itemView.getTop() = " + itemView.getTop() + "    DensityUtil.getScreenHeight() / 2 = " + DensityUtils.getScreenHeight() / 2);
        // The play window is top + 240 between 0 and half the screen height. With half at 1000,
        // child 0 at top −400 gives −160 and fails, and child 1 at top 300 gives 540 and passes.
        if (itemView.getTop() + 240 <= (ScreenUtils.getScreenHeight(mContext) / 2) && itemView.getTop() + 240 >= 0) {
            final FrameLayout mediaController = itemView.findViewById(R.id.video_bg);
            final ProgressBar progress = itemView.findViewById(R.id.video_progress);
            final ImageView audio_icon = itemView.findViewById(R.id.audio_icon);
            ImageView imageView = itemView.findViewById(R.id.video_image_item2);
            if (itemImage == null) {
                return;
            }
            // A video row autoplays only on Wi-Fi. A picture row, or a video row off Wi-Fi, gets
            // the zoom animation instead.
            if ((Boolean) itemImage.getTag() && NetworkUtils2.isWifi(mContext)) {
                UniversalVideoView videoItem = itemView.findViewById(R.id.video_view);
                // Nothing starts while another video is flagged as running or this one is already
                // playing.
                if (!isRunningVideo && videoItem != null && !videoItem.isPlaying()) {
                    ImageView play = itemView.findViewById(R.id.video_icon);
                    mediaController.setVisibility(View.VISIBLE);
                    videoItem.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    if (progress.getVisibility() == View.GONE)
                        progress.setVisibility(View.VISIBLE);
                    // The audio icon reflects the stored mute preference before playback starts.
                    audio_icon.setImageResource(FansPreferences.getInstance().isMute() ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
                    if (audio_icon.getVisibility() == View.GONE) {
                        audio_icon.setVisibility(View.VISIBLE);
                    }
                    play.setVisibility(View.GONE);
                    if (isWifiFirst) {
                        ToastHelper.showText("当前为wifi网络，正在自动播放视频");
                        isWifiFirst = false;
                    }
                    videoItem.start();
                    isRunningVideo = true;
                }
            } else {
                imageAnim(itemImage);
            }
        } else {
            // A row outside the window clears the running flag, so a lower row reached by the
            // recursion may start its own video.
            isRunningVideo = false;
            playVideoInView(listView, index + 1);
        }

    }

    private void pauseVideo(final UniversalVideoView videoItem) {
        // Acts only on a playing video: playback is stopped and the view suspended. An idle video
        // is left as it is.
        if (videoItem.isPlaying()) {
            videoItem.stopPlayback();
            videoItem.suspend();
        }
    }


    /**
     * Converts a cached RecommendBean into feed items. A null bean, or a result of "0", gives an
     * empty list. Entries from activity_list come first and are flagged as activity items,
     * followed by entries from list flagged as regular items. Width and height are String values
     * parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException out of
     * this method.
     */
    public List<ParseRecommenBean> parseRecommend(RecommendBean recommendBean) {
        List<ParseRecommenBean> l = new ArrayList<>();
        if (recommendBean == null) {
            Logger.e("parseJsonResult jsonImageList null ");
            return l;
        }

        if ("0".equals(recommendBean.getResult())) {
            Logger.e("parseImageJsonResult jsonImageList error type " + TYPE);
            return l;
        }

        Logger.e("parseImageJsonResult jsonImageList OK type " + TYPE);
        if (recommendBean.getActivity_list() != null && recommendBean.getActivity_list().size() > 0) {
            for (int i = 0; i < recommendBean.getActivity_list().size(); i++) {
                ParseRecommenBean mb = new ParseRecommenBean();
                mb.setIsacitvity(true);
                mb.setSubject(recommendBean.getActivity_list().get(i).getSubject());
                mb.setImgurl(recommendBean.getActivity_list().get(i).getImgurl());
                mb.setAvatar(recommendBean.getActivity_list().get(i).getAvatar());
                mb.setUid(recommendBean.getActivity_list().get(i).getUid());
                mb.setTid(recommendBean.getActivity_list().get(i).getTid());
                mb.setMultigraph(recommendBean.getActivity_list().get(i).getMultigraph());
                mb.setPerfect(recommendBean.getActivity_list().get(i).getPerfect());
                mb.setColor(recommendBean.getActivity_list().get(i).getColor());
                mb.setDateline(recommendBean.getActivity_list().get(i).getDateline());
                mb.setIsself(recommendBean.getActivity_list().get(i).isIsself());
                mb.setFollow(recommendBean.getActivity_list().get(i).isFollow());
                mb.setUsername(recommendBean.getActivity_list().get(i).getUsername());
                mb.setViews(recommendBean.getActivity_list().get(i).getViews());
                mb.setPoststatus(recommendBean.getActivity_list().get(i).getPoststatus());
                mb.setReport(recommendBean.getActivity_list().get(i).getReport());
                mb.setMytype(recommendBean.getActivity_list().get(i).getMytype());
                mb.setThreadurl(recommendBean.getActivity_list().get(i).getThreadurl());
                mb.setPraised(recommendBean.getActivity_list().get(i).isPraised());
                mb.setIsVGroup(recommendBean.getActivity_list().get(i).getIsVGroup());
                mb.setGroupname(recommendBean.getActivity_list().get(i).getGroupname());

                int originWidth = Integer.parseInt(recommendBean.getActivity_list().get(i).getWidth());
                int originHeight = Integer.parseInt(recommendBean.getActivity_list().get(i).getHeight());

                // Same aspect-ratio scaling as parsePhotoList. For example, 800×600 with
                // imageWidth 500 gives 600 × 0.625 = 375.
                int imageHeightH = (int) (originHeight * ((float) imageWidth / originWidth));
                mb.setWidth(imageWidth);
                mb.setHeight(imageHeightH);

                l.add(mb);
            }

        }
        if (recommendBean.getList() != null && recommendBean.getList().size() > 0) {
            Logger.e("imagesJson size :" + recommendBean.getList().size());
            for (int i = 0; i < recommendBean.getList().size(); i++) {
                ParseRecommenBean mb = new ParseRecommenBean();
                mb.setIsacitvity(false);
                mb.setSubject(recommendBean.getList().get(i).getSubject());
                mb.setImgurl(recommendBean.getList().get(i).getImgurl());
                mb.setAvatar(recommendBean.getList().get(i).getAvatar());
                mb.setUid(recommendBean.getList().get(i).getUid());
                mb.setTid(recommendBean.getList().get(i).getTid());
                mb.setMultigraph(recommendBean.getList().get(i).getMultigraph());
                mb.setPerfect(recommendBean.getList().get(i).getPerfect());
                mb.setColor(recommendBean.getList().get(i).getColor());
                mb.setDateline(recommendBean.getList().get(i).getDateline());
                mb.setIsself(recommendBean.getList().get(i).isIsself());
                mb.setFollow(recommendBean.getList().get(i).isFollow());
                mb.setUsername(recommendBean.getList().get(i).getUsername());
                mb.setViews(recommendBean.getList().get(i).getViews());
                mb.setPoststatus(recommendBean.getList().get(i).getPoststatus());
                mb.setReport(recommendBean.getList().get(i).getReport());
                mb.setMytype(recommendBean.getList().get(i).getMytype());
                mb.setThreadurl(recommendBean.getList().get(i).getThreadurl());
                mb.setGroupname(recommendBean.getList().get(i).getGroupname());

                mb.setPraised(recommendBean.getList().get(i).isPraised());
                mb.setIsVGroup(recommendBean.getList().get(i).getIsVGroup());


                int originWidth = Integer.parseInt(recommendBean.getList().get(i).getWidth());
                int originHeight = Integer.parseInt(recommendBean.getList().get(i).getHeight());
                int imageHeightH = (int) (originHeight * ((float) imageWidth / originWidth));
                mb.setWidth(imageWidth);
                mb.setHeight(imageHeightH);
                l.add(mb);
            }
        }
        return l;
    }


    private RecommendBean loadCachedRecommend() {
        RecommendBean recommendBean = null;
        try {
            // Reads the stored feed under the "snapshot_project" and "snapshot_tab" keys. An
            // IOException is logged and null is returned, which parseRecommend treats as an empty
            // feed.
            recommendBean = CacheUtil.loadObject(mActivity, "snapshot_project", "snapshot_tab", 1, RecommendBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return recommendBean;
    }

    @Override
    public boolean getIsAddScrollListener() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onScrolledToTop() {
        // Reaching the top starts the pull-to-refresh as if the user had pulled.
        refreshLayout.autoRefresh();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Nothing happens while the top-button popup reports that it is scrolling.
        if(mTopPop!=null&&mTopPop.isScrolled()){
            return;
        }

        // Skipped while a load-more is in progress, so a refresh does not start on top of it.
        if(refreshLayout !=null && refreshLayout.getState()!= RefreshState.Loading ){
            if (mListView != null) {
                stopVisibleVideos();
                mListView.setSelection(0);
                // A synthetic ACTION_CANCEL ends any touch or fling still running on the list
                // after the jump to row 0.
                mListView.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }
            // Any load-more state is finished before the refresh starts.
            refreshLayout.finishLoadMore();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int getSkewX() {
        // Returns 69dp, converted to pixels through mContext.
        return ScreenUtils.dpToPx(mContext, 69);
    }

    @Override
    public int getSkewY() {
        // Returns 158dp (184 − 26), converted to pixels through mContext.
        return ScreenUtils.dpToPx(mContext, 184 - 26);
    }

    // The callbacks and listeners (in package unnamed) reach the fragment's state through these.

    public static void requestDataOf(SnapShotRecommendFragment fragment, boolean nextPage) {
        // nextPage true fetches the next page and false refreshes from the first item.
        fragment.requestData(nextPage);
    }

    public static SmartRefreshLayout getRefreshLayout(SnapShotRecommendFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void stopSmartOf(SnapShotRecommendFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static Context getAttachedContext(SnapShotRecommendFragment fragment) {
        return fragment.getContext();
    }

    public static Context getResourceContext(SnapShotRecommendFragment fragment) {
        // Returns mContext, which becomes the application context once initBanner has run.
        // getAttachedContext instead returns the host context from Fragment.getContext.
        return fragment.mContext;
    }

    public static Activity getActivityOf(SnapShotRecommendFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isLoadingOf(SnapShotRecommendFragment fragment) {
        // Reads the flag that onResume sets for the first load.
        return fragment.isLoading;
    }

    public static void setLoading(SnapShotRecommendFragment fragment, boolean loading) {
        fragment.isLoading = loading;
    }

    public static RecommendBean loadCachedOf(SnapShotRecommendFragment fragment) {
        return fragment.loadCachedRecommend();
    }

    public static void parseBannersOf(SnapShotRecommendFragment fragment, String body) {
        fragment.parseBanners(body);
    }

    public static List<ParseRecommenBean> parsePhotoListOf(SnapShotRecommendFragment fragment, String body) {
        return fragment.parsePhotoList(body);
    }

    public static PhotographAdapter getAdapter(SnapShotRecommendFragment fragment) {
        return fragment.mAdapter;
    }

    public static void setVisibleToUser(SnapShotRecommendFragment fragment, boolean visible) {
        // Writes the field only. Unlike setUserVisibleHint, it neither starts nor stops the timer,
        // though later startTimer calls read it.
        fragment.isVisibleToUser = visible;
    }

    public static void restartTimer(SnapShotRecommendFragment fragment) {
        // Still subject to startTimer's guards, so it does nothing if the fragment is not resumed,
        // not visible or already running.
        fragment.startTimer();
    }

    public static void stopTimerOf(SnapShotRecommendFragment fragment) {
        fragment.stopTimer();
    }

    /** Starts the first video row in the upper half of the list, or zooms a picture row. */
    public static void playVideoInView(SnapShotRecommendFragment fragment, AbsListView listView, int index) {
        // Starts the search at the given child index and moves downward through the children until
        // one falls inside the play window.
        fragment.playVideoInView(listView, index);
    }

    /** Stops the video rows that scrolled out at the top and at the bottom. */
    public static void hideOutOfViewItems(SnapShotRecommendFragment fragment, AbsListView listView) {
        // With no children, getChildAt(0) and getChildAt(-1) both return null, and the two methods
        // return at their null checks.
        fragment.hideFirstItem(listView.getChildAt(0));
        fragment.hideLastItem(listView.getChildAt(listView.getChildCount() - 1));
    }

    public static void setRunningVideo(SnapShotRecommendFragment fragment, boolean running) {
        // Lets a listener clear or set the flag that stops playVideoInView from starting a second
        // video.
        fragment.isRunningVideo = running;
    }
}
