/*
 * Shows a single video post: a WebView holder plays the post's video page, a RecyclerView below it
 * lists the floors with pull-to-load paging, and a bottom bar offers reward, share, praise and
 * reply. Post data and page location come from the base fragment; initData picks how to load, and
 * onHostLoaded pushes the result into the web holder, the praise state and the list. While the
 * page is visible, the accelerometer drives the requested screen orientation. Configuration
 * changes toggle full screen and hide the list and bottom bar in landscape. A JavaScript bridge
 * named local_obj and injected scripts let the video page hide its own full-screen button on known
 * video sites and ask the app to rotate instead.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogHeihaDetailsAdapter;
import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHolder;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.lang.ref.SoftReference;

import unnamed.BlogCallback;
import unnamed.BlogDetailDelegate;
import unnamed.BlogDetailsActionListener;
import unnamed.CommentOperationDialog;
import unnamed.DebouncedClickListener;
import unnamed.GlideListener;
import unnamed.ImageLoader;
import unnamed.LoggingWebViewClient;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.ReplyDialog;
import unnamed.ReplyPictureListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 视频贴详情页面
 */
public class BlogDetailsHeihaFragment extends BaseBlogDetailsFragment implements BlogCallback, OnRefreshLoadMoreListener {
    public static final int LENGHT = 20;

    private SmartRefreshLayout refreshLayout;
    private ImageView backButton;
    private ViewGroup bottomLayout;
    private View menuLayout;

    private View gradeView;
    private View shareView;
    private View praiseView;
    private View replyView;
    private BlogWebViewHolder webHolder;
    private RecyclerView mRecyclerView;
    
    /**
     * 加载视频失败
     */
    private boolean hasLoadError;

    /**
     * Bound to this fragment in initView and handed to the adapter as its callback; clearState
     * releases it.
     */
    private BlogDetailDelegate commentListener = new BlogDetailDelegate();

    /**
     * One debounced listener serves all five bottom and back buttons and tells them apart by
     * identity; reply only runs when canReply allows it.
     */
    private View.OnClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == backButton) {
                // 网页可以后退时先后退，否则关闭页面
                if (!hasLoadError && webHolder != null && webHolder.videoWebView.canGoBack()) {
                    webHolder.videoWebView.goBack();
                    return;
                }
                finishWithResult();
            } else if (view == gradeView) {
                onRewardClick(null);
            } else if (view == shareView) {
                shareBlog();
            } else if (view == praiseView) {
                onPraiseClick(getHostFloorInfo());
            } else if (view == replyView && canReply()) {
                onReply(getHostFloorInfo());
            }
        }
    };

    /**
     * Stores info only if the fragment has no post yet, then sets the title and a location whose
     * first and last loaded pages are both currentPage.
     */
    public static BlogDetailsHeihaFragment newInstance(BlogDetailInfo info, int currentPage, int desPosition) {
        BlogDetailsHeihaFragment fragment = new BlogDetailsHeihaFragment();
        fragment.ensureBlogInfo(info);
        fragment.showTitle(info);
        fragment.setPageLocation(info, currentPage, desPosition);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private BlogDetailsHeihaFragment setPageLocation(BlogDetailInfo info, int currentPage, int desPosition) {
        // Both loaded-page bounds start at the same page, so later previous/next loads grow
        // outward from it.
        getLocation().setCurrentPages(currentPage, currentPage);
        getLocation().setDesPosition(desPosition);
        getLocation().update(info);
        return this;
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType item, ResolveInfo info) {
        // Only the four share types tested here get a thumbnail, the post's cover image URL; any
        // other type, a null item or a post without cover data gets null.
        boolean isQQ = item != null && item.mType == 1;
        boolean isWechat = item != null && item.mType == 2;
        boolean isWechatMoment = item != null && item.mType == 3;
        boolean isSave = item != null && item.mType == 4;
        if (isQQ || isWechat || isWechatMoment || isSave) {
            BlogDetailInfo info1 = getBlogDetailInfo();
            if (info1 != null && info1.getHeyshowlist() != null) {
                return info1.getHeyshowlist().getImgurl();
            }
        }
        return null;
    }

    @Override
    public void refreshFloor(BlogFloorInfo info, boolean rebind) {
        if (info == null || info.isHostPost()) {
            BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
            if (blogDetailInfo == null) {
                return;
            }
            int size = blogDetailInfo.getIsrecommend();
            boolean isPraised = ViewUtils.isEqualOne(size);
            praiseView.setSelected(isPraised);
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps a post already set on the fragment and ignores a null info.
     */
    private void ensureBlogInfo(BlogDetailInfo info) {
        if (getBlogDetailInfo() == null) {
            if (info != null) {
                setBlogDetail(info);
            }
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            // 视频帖详情页面，actionBar要隐藏
            mActionBar.hide();
            showTitle(getBlogDetailInfo());
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_blog_details_heyshow);
    }

    /**
     * The web holder is created first, then the views are looked up, the reply dialogs built and
     * the editor cleared. After that the adapter is wired and the listeners attached, and a final
     * refreshFloor sets the praise state from whatever post is already present.
     */
    @Override
    public void initView() {
        initWebView();
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) $(R.id.recycler_view);
        
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Loading more is manual and pull-to-refresh is off, so paging only moves forward through
        // onLoadMore.
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(false);
        
        gradeView = $(R.id.grade);
        shareView = $(R.id.share);
        praiseView = $(R.id.praise);
        replyView = $(R.id.reply);

        backButton = (ImageView) $(R.id.btn_back);

        bottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);
        menuLayout = $(R.id.fl_menu_layout);

        initMenuPanel();

        clearEditor();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlogHeihaDetailsAdapter();
        commentListener.bindListeners(this);
        adapter.setCallback(commentListener);
        mRecyclerView.setAdapter(adapter);
        adapter.refreshItems();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        gradeView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        praiseView.setOnClickListener(clickListener);
        replyView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        refreshFloor(null, false);
    }

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public void initTopCallback() {
        mTopPop.setCanScrollCallback(this);
        super.initTopCallback();
    }

    /**
     * Without an attached activity neither dialog is built, so mController and publishHelper stay
     * as the base class left them.
     */
    private void initMenuPanel() {
        // 菜单: the reply editor and the floor operations are the details screens' dialogs.
        if (getBaseActivity() == null) {
            return;
        }
        mController = ReplyDialog.create(getBaseActivity());
        mController.setController(new ReplyPictureListener(this));

        publishHelper = CommentOperationDialog.create(getBaseActivity());
        publishHelper.setCallback(new BlogDetailsActionListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation tracking only runs between onResume and onPause, matching the unregister in
        // onPause.
        registerSensor();
        if (webHolder != null) {
            webHolder.resumeVideo();
        }
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webHolder != null) {
            // 最小化的时候需要停止视频的播放
            webHolder.pauseVideo();
        }
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(sensorListener);
        // Leaving the screen always requests portrait, so a sensor-driven landscape request does
        // not outlive this page; onDetach repeats it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The holder's view is added to the container by hand rather than through the adapter, so the
     * video stays above the scrolling list.
     */
    private void initWebView() {
        ViewGroup webContainer = (ViewGroup) $(R.id.web_layout_container);
        webHolder = new BlogWebViewHolder(webContainer, this);
        webContainer.addView(webHolder.itemView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webHolder != null) {
            // In portrait the list and bottom bar are shown and the full-screen window flag is
            // cleared; in landscape both are hidden and the flag is set.
            boolean portrait = isFullWidth();
            bottomLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            refreshLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            setFullScreen(portrait);
        }
    }

    @Override
    public void onDestroyState() {
        if (webHolder != null) {
            webHolder.release();
            webHolder = null;
        }
    }

    /**
     * If info was passed in, it is shown directly, and only the first page is loaded when it lacks
     * a host floor. Otherwise loading is by target floor position, then by pid, then by the stored
     * page location. Nothing happens when the screen handed over loaded data (isInited).
     */
    @Override
    public void initData() {
        // 如果有init信息的话 直接刷新
        if (getBlogDetailInfo() != null) {
            if (getHostFloorInfo() == null) {
                loadReplyPage(1);
            } else {
                onHostLoaded(true, 0);
            }
        } else if (!isInited()) {
            if (getDesPosition() > 0) {
                // Floor positions start at one, so with 20 per page position 45 gives (44 / 20) +
                // 1 = 3, the page holding floors 41 to 60.
                int page = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;
                BlogDetailLocation location = BlogDetailLocation.createLocationJumpPage(getLocation(), page, getDesPosition());
                loadLocation(location);
            } else if (getPid() > 0) {
                loadFloorsByUser(getPid(), false);
            } else {
                BlogDetailLocation location = BlogDetailLocation.createLocationResetData(getLocation());
                loadLocation(location);
            }
        }
    }

    /**
     * Does nothing once the fragment has lost its activity. When the post is marked praised
     * (getIsrecommend is 1), it reports RESULT_OK with the thread id under "praise_id" before
     * finishing.
     */
    private void finishWithResult() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (getBlogDetailInfo() != null && getBlogDetailInfo().getIsrecommend() == 1) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", getTid()));
        }
        getActivity().finish();
    }

    @Override
    public void clearState() {
        gradeView.setOnClickListener(null);
        shareView.setOnClickListener(null);
        praiseView.setOnClickListener(null);
        replyView.setOnClickListener(null);
        backButton.setOnClickListener(null);

        setBlogDetail((BlogDetailInfo) null);

        adapter.release();
        mRecyclerView.setAdapter(null);
        commentListener.release();
        if (mController != null) {
            mController.setController(null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) null);
        super.clearState();
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    @Override
    public void onHostLoaded(boolean useAnim, int desPosition) {
        refreshWebContent();
        refreshFloor(null, false);
        if (desPosition != 0) {
            adapter.refreshItems();
            onPageScrolled(desPosition, 0);
        } else if (useAnim) {
            adapter.refreshItems();
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.refreshItems();
        }
    }

    @Override
    public void onPageScrolled(int desPosition, int positionOffsetPixels) {
        if (mRecyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseBlogDetailsAdapter.ItemData itemData = adapter.getItem(i).getData();
            if (itemData != null && itemData.floorInfo != null && itemData.floorInfo.getPosition() == desPosition) {
                // 跳转
                layoutManager.scrollToPositionWithOffset(i, 0);
            }
        }
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    /** This page shows no share count; praise shows through refreshFloor. */
    @Override
    public void refreshShareCount() {
    }

    @Override
    public void refreshPraiseState() {
    }

    @Override
    public void refreshFollowState() {
        if (adapter != null) {
            adapter.refreshHostHead();
        }
    }

    @Override
    public void onPageSelected(int pageNumber) {
    }

    @Override
    public void refreshAdapter(boolean rebind) {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout page) {
        // Pulling down asks for the page before the loaded ones, loading more for the one after.
        BlogDetailLocation location = BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true);
        loadLocation(location);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout page) {
        BlogDetailLocation location = BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false);
        loadLocation(location);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_heiha;
    }

    /**
     * Returns the system auto-rotate setting, or 0 when it is not stored; shouldIgnoreRotation
     * treats 0 as rotation turned off.
     */
    private static int isAutoRotationOff(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /**
     * Sensor readings are dropped while the page is marked not visible, while the reply editor is
     * open, or when system auto-rotate is off.
     */
    private boolean shouldIgnoreRotation() {
        return !pageVisible || isEditVisible() || isAutoRotationOff(HwFansApplication.getInstance()) == 0;
    }

    /**
     * The cover image loads asynchronously into posterCache, while bindData runs at once, so the
     * first poster request may come before the image arrives.
     */
    private void refreshWebContent() {
        if (webHolder == null) {
            return;
        }
        BlogDetailInfo info = getBlogDetailInfo();
        if (info != null && info.getHeyshowlist() != null) {
            String url = info.getHeyshowlist().getImgurl();
            ImageLoader.loadBitmap(getContext(), url, new GlideListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource,
                                                       Object model,
                                                       Target<Bitmap> target,
                                                       DataSource dataSource,
                                                       boolean f) {
                            setVideoPoster(resource);
                            return true;
                        }
                    });
        }
        webHolder.bindData(getHostFloorInfo(), info);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void attachHolder(BlogWebViewHolder holder) {
        attachWebHolder(holder);
    }

    @Override
    public void onHostClick(BlogFloorInfo floor) {
        onHostAvatarClick(floor);
    }

    /**
     * Configures the video WebView once per holder: a visibility hook, the local_obj bridge,
     * settings, a zoom level chosen by density, and the chrome and web clients.
     */
    @SuppressLint("JavascriptInterface")
    public void attachWebHolder(final BlogWebViewHolder w) {
        final WebView video = w.videoWebView;
        // Attaching the WebView marks the page visible for rotation tracking; detaching changes
        // nothing.
        video.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setLayoutLocked(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        // These three named interfaces are removed only on API levels 11 to 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            video.removeJavascriptInterface("searchBoxJavaBridge_");
            video.removeJavascriptInterface("accessibility");
            video.removeJavascriptInterface("accessibilityTraversal");
        }

        video.addJavascriptInterface(new LocalJsObject(), "local_obj");
        video.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        video.requestFocus();

        WebSettings settings = video.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSavePassword(false);
        settings.setDisplayZoomControls(false);

        // Low density maps to CLOSE, high to FAR and medium to MEDIUM; any other density, such as
        // xhdpi, keeps the MEDIUM default.
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
        }
        settings.setDefaultZoom(zoomDensity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        video.setWebChromeClient(new VideoChromeClient(w));
        video.setWebViewClient(new VideoWebViewClient(w));

        // The attach listener does not fire for a view that is already attached, so that case sets
        // the page visible here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && video.isAttachedToWindow()) {
            setLayoutLocked(true);
        }
    }

    /**
     * Serves the loading view from the holder and, when the platform has no default poster, the
     * cached cover or else a bundled play icon.
     */
    class VideoChromeClient extends WebChromeClient {

        final BlogWebViewHolder holder;

        private VideoChromeClient(BlogWebViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // 视频loading
            return holder.progressBar;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // 默认poster
            Bitmap defaultPoster = super.getDefaultVideoPoster();
            if (defaultPoster == null) {
                // posterCache is a SoftReference, so the collector may clear the bitmap under
                // memory pressure and the icon is used instead.
                if (posterCache != null && posterCache.get() != null) {
                    return posterCache.get();
                }
                return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_to_play);
            }
            return defaultPoster;
        }
    }

    /**
     * A failed lookup is swallowed and the previously held sensorManager, if any, is used for
     * registering.
     */
    private void registerSensor() {
        try {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        } catch (Exception x) {
        }
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public boolean isFullWidth() {
        return HwFansApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void setVideoPoster(Bitmap poster) {
        posterCache = new SoftReference<>(poster);
    }

    /**
     * true clears the window's full-screen flag; false sets it and dismisses the top popup.
     */
    public void setFullScreen(boolean v) {
        Window window = getActivity().getWindow();
        if (v) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(params);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            if (mTopPop != null) {
                mTopPop.dismiss();
            }
        }
    }

    public int getStatusBarHeight() {
        return ViewUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void setLayoutLocked(boolean visible) {
        // Only sets the visibility flag read by shouldIgnoreRotation.
        pageVisible = visible;
    }

    private SensorManager sensorManager;
    /**
     * lastOrientation holds the last angle acted on, in degrees; orientationPending makes the next
     * reading force an orientation request.
     */
    private int lastOrientation = ORIENTATION_UNKNOWN;
    private boolean orientationPending = true;
    private static final int ORIENTATION_UNKNOWN = 0;
    private boolean pageVisible = true;
    private SoftReference<Bitmap> posterCache;

    /**
     * Turns accelerometer readings into a device angle and requests a matching activity
     * orientation when the angle moves into a new band.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        private static final int ORIENTATION_LANDSCAPE = 0;
        private static final int ORIENTATION_PORTRAIT = 1;
        private static final int ORIENTATION_REVERSE = 2;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (shouldIgnoreRotation()) {
                return;
            }
            float[] values = event.values;

            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // The tilt test keeps only readings where the in-plane gravity is at least half the z
            // component; a phone lying flat, such as (0, 0, 9.8), fails it and keeps angle 0.
            float magnitude = x * x + y * y;
            int orientation = ORIENTATION_UNKNOWN;
            if (magnitude * 4 >= z * z) {
                // 屏幕处于直立状态
                float oneEighty = 180 / (float) Math.PI;
                orientation = Math.round(((float) Math.atan2(-y, x) * oneEighty));
                // Upright, with values (0, 9.8, 0), this gives x 0 and y -9.8; atan2(9.8, 0) is 90
                // degrees, and (90 - 90) normalised is 0. Values (9.8, 0, 0) give 180, then -90
                // wrapped to 270. The double modulo keeps the result in 0 to 359.
                orientation = ((90 - orientation) % 360 + 360) % 360;

            }
            if (orientationPending) {
                updateOrientation(orientation, true);
                lastOrientation = orientation;
                orientationPending = false;
            } else {
                // Changes of four degrees or less are ignored to avoid jitter; the raw difference
                // is compared without wrapping round 360.
                int diff = Math.abs(lastOrientation - orientation);
                if (diff > 4) {
                    updateOrientation(orientation, false);
                    lastOrientation = orientation;
                    orientationPending = false;
                }
            }
        }

        // Bands: 45 to 134 requests reverse landscape, 135 to 224 portrait, 225 to 314 landscape,
        // and 315 to 359 or 0 to 44 portrait. Without force, a request is made only when
        // lastOrientation was outside the new band.
        private void updateOrientation(int oReal, boolean force) {
            if (getActivity() == null) {
                return;
            }
            if (oReal >= 45 && oReal < 135) {
                if (force || (lastOrientation < 45 || lastOrientation >= 135)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (oReal >= 135 && oReal < 225) {
                if (force || (lastOrientation < 135 || lastOrientation >= 225)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (oReal >= 225 && oReal < 315) {
                if (force || (lastOrientation < 225 || lastOrientation >= 315)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if ((oReal >= 315 && oReal < 360 || oReal >= 0 && oReal < 45)) {
                if (force || ((lastOrientation < 315 || lastOrientation >= 360) && (lastOrientation < 0 || lastOrientation >= 45))) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Called from the page's full-screen hook with false, it flips the orientation: landscape goes
     * to user portrait, portrait to user landscape. It sets orientationPending so the next sensor
     * reading forces its own band. On API levels below 19 it does nothing.
     */
    private void setFullscreenOrientation(boolean portrait) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        boolean isPortrait = isFullWidth();
        Activity activity = getActivity();
        activity.getWindow();

        if (!isPortrait && !portrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            orientationPending = true;
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            orientationPending = true;
        }
    }

    /**
     * Returning false lets the event continue to the normal view dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN with the reply panel open is handled. A touch outside the bottom layout
        // collapses the panel and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEditVisible()) {
            if (ViewUtils.isTouchOutside(mContext, bottomLayout, event)) {
                clearEditor();
                return true;
            }
            // With the keyboard hidden, a touch outside the text field inside the panel switches
            // back to the plain reply box: the menu, emoji pager and picture grid are hidden while
            // the event still passes on.
            if (!ViewUtils.isKeyboardShowing(getActivity())) {
                EditText input = mController.replyText;
                if (input == null) {
                    return false;
                }
                if (ViewUtils.isTouchOutside(mContext, input, event)) {
                    menuLayout.setVisibility(View.GONE);
                    mController.replyContainer.setVisibility(View.VISIBLE);
                    mController.mEmojiPager.setVisibility(View.GONE);
                    mController.picGrid.setVisibility(View.GONE);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Exposed to page scripts as local_obj; its showSource does nothing and only receives the
     * injected script's result.
     */
    public class LocalJsObject {
        @JavascriptInterface
        public void showSource(String src) {
        }

        @JavascriptInterface
        public void playing() {
            // 用户点击全屏按钮
            setFullscreenOrientation(false);
        }
    }

    /**
     * Tracks the page URL and load state, drives the holder's progress and failure views, and
     * reinjects the hide-button script while the page keeps loading resources.
     */
    public class VideoWebViewClient extends LoggingWebViewClient {
        private final BlogWebViewHolder holder;
        private boolean pageFinished;
        private String mUrl;

        private VideoWebViewClient(BlogWebViewHolder h) {
            holder = h;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The URL from page start is kept, so the script chosen in onPageFinished and
            // onLoadResource follows the site that began loading.
            mUrl = url;
            pageFinished = false;
            holder.showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            holder.showLoadingAnim();
            pageFinished = true;
            // The script is built for the site's host; for a site not listed, it is the bare
            // "javascript:" URL and runs nothing.
            view.loadUrl(VideoSiteScripts.buildHideButtonScriptOnLoad(mUrl));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Sets the fragment-wide flag that makes the back button close the screen instead of
            // going back in history.
            hasLoadError = true;
            holder.showPlayFailed();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(final WebView view, String url) {
            super.onLoadResource(view, url);
            // A relayout is posted for every loaded resource so the WebView re-measures as the
            // player's content grows.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            });
            // After the first finish, each further resource load re-runs the script, so a button
            // inserted later is hidden as well.
            if (pageFinished) {
                view.loadUrl(VideoSiteScripts.buildHideButtonScriptOnLoad(mUrl));
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * Builds javascript: URLs that act on the first element carrying a video site's full-screen
     * button class, picked from the page host.
     */
    public static class VideoSiteScripts {

        public static final String YOUKU_FULLSCREEN_CLASS = "i_fscreen";
        public static final String QQ_FULLSCREEN_CLASS = "tvp_fullscreen_button";
        public static final String SOHU_FULLSCREEN_CLASS = "x-fs-btn";
        public static final String HV_SCREEN_CLASS = "hv_ico_screen";
        public static final String WIDESCREEN_ICON_CLASS = "icon-widescreen";

        public static final String SOHU_DOMAIN = ".sohu.";
        public static final String QQ_DOMAIN = ".qq.";
        public static final String YOUKU_DOMAIN = ".youku.";
        public static final String LETV_DOMAIN = ".letv.";
        public static final String BILIBILI_DOMAIN = ".bilibili.";
        public static final String IQIYI_DOMAIN = ".iqiyi.";

        /**
         * Hides the first element with the site's button class and passes the assignment's result
         * to local_obj.showSource; buildHideButtonScriptOnLoad builds the same string.
         */
        public static String buildHideButtonScript(String url) {
            String fullscreenClassName = findFullscreenClassName(url);
            if (fullscreenClassName != null) {
                return "javascript:var fl = document.getElementsByClassName('" + fullscreenClassName
                        + "')[0];window.local_obj.showSource(fl.style.visibility='hidden')";
            }
            return "javascript:";
        }

        /**
         * Adds a click handler to the site's full-screen button that calls local_obj.playing,
         * which rotates the screen natively.
         */
        public static String buildPlayingHookScript(String url) {
            String fullscreenClassName = findFullscreenClassName(url);
            if (fullscreenClassName != null) {
                return "javascript:document.getElementsByClassName('" + fullscreenClassName
                        + "')[0].addEventListener('click',function(){local_obj.playing();return false;});";
            }
            return "javascript:";
        }

        public static String buildHideButtonScriptOnLoad(String url) {
            String fullscreenClassName = findFullscreenClassName(url);
            if (fullscreenClassName != null) {
                return "javascript:var fl = document.getElementsByClassName('" + fullscreenClassName
                        + "')[0];window.local_obj.showSource(fl.style.visibility='hidden')";
            }
            return "javascript:";
        }

        public static String findFullscreenClassName(String url) {
            if (StringUtils.isEmpty(url)) {
                return url;
            }
            String[] array = url.split("://");
            array = array.length > 1 ? array[1].split("/") : (array.length > 0 ? array[0].split("/") : new String[]{});
            String domain = array.length > 0 ? array[0] : "";
            if (domain.contains(LETV_DOMAIN)) {
                // 不处理
            } else if (domain.contains(YOUKU_DOMAIN)) {
                return YOUKU_FULLSCREEN_CLASS;
            } else if (domain.contains(BILIBILI_DOMAIN)) {
                // 不处理
            } else if (domain.contains(QQ_DOMAIN)) {
                return QQ_FULLSCREEN_CLASS;
            } else if (domain.contains(SOHU_DOMAIN)) {
                return SOHU_FULLSCREEN_CLASS;
            } else if (domain.contains(IQIYI_DOMAIN)) {
                // 不处理
            }
            return null;
        }
    }

}
