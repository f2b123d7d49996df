/*
 * Shows a forum post with its host floor in a WebView at the top and its floors and comments in a
 * RecyclerView below, plus a bottom action bar. A BlogDetailDelegate built in the instance
 * initializer serves as the callback for the adapter, the bottom bar and the web holder. This
 * fragment acts as the holder's HeyShowController and configures its WebView. Data arrives through
 * the base class's location loading, which calls back into onHostLoaded to bind the web holder and
 * rebuild the list. Pull-to-refresh and load-more each build a new location from the current one.
 * The two nested clients swap the page for a landscape fullscreen container while a video's custom
 * view is shown.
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
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogHeihaDetailsAdapter;
import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHeyShowHolder;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.lang.ref.SoftReference;

import unnamed.ClickHandler;
import unnamed.CommentOperationDialog;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.BlogDetailsActionListener;
import unnamed.HeyShowController;
import unnamed.HeyShowAttachListener;
import unnamed.ImageLoader;
import unnamed.LoggingWebViewClient;
import androidx.annotation.NonNull;
import unnamed.BlogDetailDelegate;
import unnamed.PosterCallback;
import unnamed.ReplyPictureListener;
import unnamed.RefreshLayout;
import unnamed.ReplyDialog;
import unnamed.RequestLayoutTask;
import unnamed.ViewAccessibilityUtils;
import unnamed.ViewCallback;
import unnamed.ViewUtils;
import unnamed.DensityUtils;

/**
 * 帖子详情
 * 黑卡样式
 */
public class BlogDetailsHeyShowFragment extends BaseBlogDetailsFragment implements
        OnRefreshLoadMoreListener, HeyShowController<BlogWebViewHeyShowHolder> {
    public static final int ORIENTATION_UNKNOWN = 0;
    public static final int LENGHT = 20;
    /**
     * Wraps a ViewCallback on this fragment and handles back button clicks; clearState releases it
     * before it detaches anything else.
     */
    public ClickHandler mClickListener = new ClickHandler(new ViewCallback(this));
    public ImageView backButton;
    public BlogDetailDelegate presenter;
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseBlogDetailsFragment.Holder bottomBar;

    public ViewGroup fullscreenContainer;
    public ViewGroup unfullscreenContainer;
    public BlogWebViewHeyShowHolder webViewHolder;
    public int orientation = ORIENTATION_UNKNOWN;
    public boolean enabled = true;
    /**
     * Holds the poster fetched in bindHolder softly, so the VM may clear it under memory pressure;
     * getDefaultVideoPoster then falls back to a bundled icon.
     */
    public SoftReference<Bitmap> cachedPoster;
    /**
     * Set by HeyShowWebViewClient.onReceivedError when a page fails to load.
     */
    public boolean loadError;

    {
        // Runs during construction, before any lifecycle callback, so presenter is already
        // non-null when initView hands it to the web holder, adapter and bottom bar.
        presenter = createPresenter();
    }

    public boolean hasNextPage;
    /**
     * Changed only through setRotationEnabled; isRotationLocked treats false as locked.
     */
    public boolean rotationEnabled = true;

    /**
     * Needs a host activity; when there is none it returns early and mController and publishHelper
     * keep their previous values. The reply dialog gets a ReplyPictureListener and the comment
     * operation dialog a BlogDetailsActionListener, both bound to this fragment, and clearState
     * later clears both.
     */
    private void initListeners() {
        if (getBaseActivity() == null) {
            return;
        }
        mController = ReplyDialog.create(getBaseActivity());
        mController.setController(new ReplyPictureListener(this));

        publishHelper = CommentOperationDialog.create(getBaseActivity());
        publishHelper.setCallback(new BlogDetailsActionListener(this));
    }

    /**
     * bindListeners(this) links the delegate back to this fragment before it is stored in
     * presenter.
     */
    private BlogDetailDelegate createPresenter() {
        BlogDetailDelegate p = new BlogDetailDelegate();
        p.bindListeners(this);
        return p;
    }

    /**
     * Sets RESULT_OK with the post id under "praise_id" only when isrecommend equals 1; otherwise
     * the activity finishes with whatever result was already set. Nothing happens when the
     * fragment is not added or has no activity.
     */
    private void finishWithResult() {
        if (getActivity() != null && isAdded()) {
            if (getBlogDetailInfo() != null && getBlogDetailInfo().getIsrecommend() == 1) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", getTid()));
            }
            getActivity().finish();
        }
    }

    /**
     * Pushes the container down by the status bar height so the web content starts below it, then
     * creates the holder with presenter and this fragment and adds its item view.
     */
    private void initWebHolder() {
        ViewGroup lay = (ViewGroup) $(R.id.web_layout_container);
        ((ViewGroup.MarginLayoutParams) lay.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());
        // The presenter listens to the floor; this fragment controls the player.
        webViewHolder = new BlogWebViewHeyShowHolder(lay, presenter, this);
        lay.addView(webViewHolder.itemView);
    }

    /**
     * Rotation counts as locked when setRotationEnabled(false) was called, when the editor is
     * visible, or when the system auto-rotate setting reads 0.
     */
    private boolean isRotationLocked() {
        if (!rotationEnabled || isEditVisible()) {
            return true;
        }
        //检查系统自动旋转是否开启，0代表关闭
        return getAutoRotateSetting(HwFansApplication.getContext()) == 0;
    }

    /**
     * Starts a poster load only when the detail carries a heyshowlist, but binds the holder on
     * every call, even with a null detail or host floor.
     */
    private void bindHolder() {
        if (webViewHolder != null) {
            BlogDetailInfo info = getBlogDetailInfo();
            if (info != null && info.getHeyshowlist() != null) {
                String url = info.getHeyshowlist().getImgurl();
                ImageLoader.loadBitmap(getContext(), url, new PosterCallback(this));
            }
            webViewHolder.bind(getHostFloorInfo(), info);
        }
    }

    /**
     * Reads ACCELEROMETER_ROTATION with 0 as the default, so a missing setting counts as
     * auto-rotate off.
     */
    public static int getAutoRotateSetting(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /**
     * Keeps a detail that is already set, and ignores a null argument, so newInstance with null
     * info leaves the detail null and initData takes its loading branches.
     */
    private void ensureInfo(BlogDetailInfo info) {
        if (getBlogDetailInfo() != null) {
            return;
        }
        if (info != null) {
            setBlogDetail(info);
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details_heyshow);
    }

    @Override
    public Toolbar initToolbar() {
        // No toolbar of its own; initActionBar hides the action bar instead.
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The action bar is hidden, but the title is still passed through showTitle with the
        // current detail, which may be null.
        if (mActionBar != null) {
            mActionBar.hide();
            showTitle(getBlogDetailInfo());
        }
    }

    @Override
    public void initData() {
        // With a detail present, it loads reply page 1 if the host floor is missing, or else
        // rebinds with resetViews true. Without a detail it loads only while isInited() is false.
        if (getBlogDetailInfo() != null) {
            if (getHostFloorInfo() == null) {
                loadReplyPage(1);
            } else {
                onHostLoaded(true, 0);
            }
        } else if (!isInited()) {
            if (getDesPosition() > 0) {
                // Converts the 1-based destination floor into its 1-based page. With 20 per page,
                // floor 25 gives (24 / 20) + 1 = 2, and floor 20 gives (19 / 20) + 1 = 1.
                int page = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;

                loadLocation(BlogDetailLocation.createLocationJumpPage(getLocation(), page, getDesPosition()));

            } else if (getPid() > 0) {
                // A positive pid loads that user's floors; with neither a position nor a pid, a
                // reset location is loaded.
                loadFloorsByUser(getPid(), false);
            } else {
                loadLocation(BlogDetailLocation.createLocationResetData(getLocation()));
            }
        }
    }

    @Override
    public void initTopCallback() {
        mTopPop.setCanScrollCallback(this);
        super.initTopCallback();
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    public int getStatusBarOffset() {
        return ViewUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void initView() {
        //只加载黑卡样式WebView
        initWebHolder();

        // Video custom views go into fullscreenContainer, while unfullscreenContainer, which holds
        // the normal page, is hidden; see HeyShowChromeClient.
        fullscreenContainer = (ViewGroup) $(R.id.fullscreen_video_container);
        unfullscreenContainer = (ViewGroup) $(R.id.layout_unfullscreen);

        refreshLayout = $(R.id.refresh_layout);
        mRecyclerView = $(R.id.recycler_view);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Over-scroll drag and auto load-more are off; page loads come from onRefresh and
        // onLoadMore once the listener below is set.
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(false);

        bottomBar = new BaseBlogDetailsFragment.Holder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        backButton = $(R.id.btn_back);
        ((ViewGroup.MarginLayoutParams) backButton.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());

        // Depends on the host activity; see initListeners.
        initListeners();
        clearEditor();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //将帖子内容评论信息展示在列表中
        adapter = new BlogHeihaDetailsAdapter();
        // The presenter is both the item callback and the presenter. refreshItems runs right after
        // the adapter is attached and before any page load here, so the list reflects whatever
        // detail is already set.
        adapter.setCallback(presenter);
        adapter.setPresenter(presenter);
        mRecyclerView.setAdapter(adapter);
        adapter.refreshItems();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        backButton.setOnClickListener(mClickListener);
        bottomBar.bindListener(presenter);
        ViewAccessibilityUtils.setDescriptionRes(backButton, R.string.ass_btn_back);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_heyshow;
    }

    @Override
    public void refreshAdapter(boolean resetViews) {
        if (adapter != null) {
            // With resetViews, the items are rebuilt and the adapter is set again, which rebinds
            // every visible row. Otherwise only notifyDataSetChanged runs, without calling
            // refreshItems.
            if (resetViews) {
                adapter.refreshItems();
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearState() {
        // Detaches this fragment from the click handler, adapter, RecyclerView, presenter, both
        // dialogs and the refresh layout before super.clearState runs. The views and dialogs are
        // null-checked because they are assigned only in initView and initListeners.
        mClickListener.release();
        setBlogDetail((BlogDetailInfo) null);
        if (adapter != null) {
            adapter.release();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (presenter != null) {
            presenter.release();
        }
        if (mController != null) {
            mController.setController(null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) null);
        }
        super.clearState();
    }

    @Override
    public void refreshFollowState() {
        if (adapter != null) {
            adapter.refreshHostHead();
        }
    }

    @Override
    public void refreshFloor(BlogFloorInfo floor, boolean isPraised) {
        // A null floor counts as the host post, so a praise change without a floor still updates
        // the bottom bar. The web holder and the list refresh for every floor.
        if (floor == null || floor.isHostPost()) {
            if (bottomBar != null) {
                bottomBar.updatePraise(isPraised);
            }
        }
        if (webViewHolder != null) {
            webViewHolder.justUpdate();
        }
        refreshAdapter(false);
    }

    @Override
    public void onHostLoaded(boolean resetViews, int position) {
        // Share count and web holder are refreshed before the list. A non-zero position rebuilds
        // the items and scrolls to the floor with that number; resetViews rebuilds and re-sets the
        // adapter; otherwise the items are only rebuilt.
        refreshShareCount();
        bindHolder();
        if (position != 0) {
            adapter.refreshItems();
            onPageScrolled(position, 0);
        } else if (resetViews) {
            adapter.refreshItems();
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.refreshItems();
        }
    }

    @Override
    public void refreshPraiseState() {

    }

    @Override
    public void refreshShareCount() {
        if (bottomBar != null) {
            bottomBar.update();
        }
    }

    @Override
    public void refreshVote() {
        if (adapter != null) {
            adapter.refreshVote();
        }
    }

    public void refreshAdapterData() {
        if (adapter != null) {
            adapter.refreshItems();
        }
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
    }

    public void onViewReady() {

    }

    /**
     * Called from onConfigurationChanged with isLargeScreen(), which returns
     * DensityUtils.isPortrait(). A true argument clears the window's FLAG_FULLSCREEN; a false
     * argument sets it and also dismisses the top popup. getActivity() is not null-checked, so an
     * attached activity is required.
     */
    public void setFullscreen(boolean fullscreen) {
        Window window = getActivity().getWindow();
        if (fullscreen) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);

            if (mTopPop != null) {
                mTopPop.dismissPopup();
            }
        }
    }

    @Override
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHasNextPage(boolean hasNext) {
        hasNextPage = hasNext;
    }

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public void onSwitchComment() {
        scrollToBottom(mRecyclerView, adapter);
    }

    /**
     * @param blogInfo 帖子数据信息
     * @param page     当前的页数
     * @param item     要跳转到的楼层位置
     */
    public static BlogDetailsHeyShowFragment newInstance(BlogDetailInfo blogInfo, int page, int item) {
        // Stores the detail only if none is set, shows its title, then seeds the location with
        // page, item and the detail.
        BlogDetailsHeyShowFragment f = new BlogDetailsHeyShowFragment();
        f.ensureInfo(blogInfo);
        f.showTitle(blogInfo);
        f.applyLocation(blogInfo, page, item);
        return f;
    }

    private BlogDetailsHeyShowFragment applyLocation(BlogDetailInfo info, int page, int item) {
        // 都通过location页码设置
        getLocation().setCurrentPages(page, page);
        getLocation().setDesPosition(item);
        getLocation().update(info);
        return this;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passes true here and false in onLoadMore; the location builder chooses the page from
        // this flag and the current location.
        loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
    }

    @Override
    public void showTitle(BlogDetailInfo info) {
        super.showTitle(info);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
    }

    /**
     * 黑卡样式分享时使用帖子的图片
     */
    @Override
    public String getThumbUrl(ShareDialog.ShareType platform, ResolveInfo r) {
        //如果不允许图片分享则直接不返回链接
        BlogDetailInfo executeShareinfo = getBlogDetailInfo();
        // Returns the poster url for sharing only when the post allows image sharing and the
        // platform's mType is 1, 2, 3 or 4. A null platform or any other type yields null. The
        // ResolveInfo argument is not consulted.
        if (!(executeShareinfo != null && executeShareinfo.isShareuseimg())) {
            return null;
        }
        //首先将数据中传递过来的平台类型取出
        boolean canshare = platform != null && platform.mType == 1;
        boolean canzhifu = platform != null && platform.mType == 2;
        boolean canfeixiu = platform != null && platform.mType == 3;
        boolean canweibo = platform != null && platform.mType == 4;
        if (!(canshare || canzhifu || canfeixiu || canweibo)) {
            return null;
        }
        // Even when both checks pass, a missing heyshowlist still yields null.
        BlogDetailInfo shareInfo = getBlogDetailInfo();
        if (shareInfo != null && shareInfo.getHeyshowlist() != null) {
            return shareInfo.getHeyshowlist().getImgurl();

        }
        return null;
    }

    public void onFloorEdit(BlogFloorInfo floor) {

    }

    public void onItemAction(BlogItemInfo item) {

    }

    @Override
    public void onItemClick(BlogItemInfo item) {

    }

    @Override
    public void onPageScrolled(int position, int mPositionOffsetPixels) {
        // Walks every adapter item and scrolls each item whose floor position equals position to
        // the top with no offset. The loop does not stop at a match, so the last match wins, and
        // with no match nothing scrolls. mPositionOffsetPixels is ignored, and the cast relies on
        // the LinearLayoutManager set in initView.
        if (mRecyclerView == null) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int childCount = adapter.getItemCount();
        for (int i = 0; i < childCount; i++) {
            BaseBlogDetailsAdapter.ItemData recyclerHolder = adapter.getItem(i).getData();
            if (recyclerHolder != null && recyclerHolder.floorInfo != null && recyclerHolder.floorInfo.getPosition() == position) {
                llm.scrollToPositionWithOffset(i, 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the activity window's screen awake; this class adds the flag but does not remove
        // it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Adjusts window fullscreen only once the web holder exists.
        if (webViewHolder != null) {
            setFullscreen(isLargeScreen());
        }
    }

    @Override
    public void onDestroy() {
        // Forces portrait on the activity, as onDetach also does, which undoes the sensor
        // landscape that onShowCustomView requests.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    public void onDestroyState() {
        // Releases the web holder and nulls it, so later null checks in onResume, onStop,
        // refreshFloor and bindHolder skip it.
        if (webViewHolder != null) {
            webViewHolder.release();
            webViewHolder = null;
        }
    }

    @Override
    public void onDetach() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web holder is resumed in onResume but paused in onStop, not onPause.
        if (webViewHolder != null) {
            webViewHolder.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webViewHolder != null) {
            webViewHolder.doPause();
        }
    }

    @Override
    public boolean isLargeScreen() {
        return DensityUtils.isPortrait();
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void setupWebView(BlogWebViewHeyShowHolder host) {
        // Sets the attach listener first, then the settings, then both clients, which capture host
        // for progress, failure and fullscreen handling.
        WebView web = host.mWebView;
        web.addOnAttachStateChangeListener(new HeyShowAttachListener(this));
        // On API levels 11 through 16, three named JavaScript interfaces are removed from the
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            web.removeJavascriptInterface("searchBoxJavaBridge_");
            web.removeJavascriptInterface("accessibility");
            web.removeJavascriptInterface("accessibilityTraversal");
        }

        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings mWebSettings = web.getSettings();
        // 启用JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        // 设置显示加载插件
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置WebView把宽页面设置为全屏
        mWebSettings.setUseWideViewPort(true);
        // File, content and geolocation access are off, while JavaScript, DOM storage and
        // script-opened windows are on; multiple windows stay disabled.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowContentAccess(false);
        mWebSettings.setGeolocationEnabled(false);
        //设置WebView支持缩放
        mWebSettings.setSupportZoom(true);

        //设置WebView自适应屏幕
        //noinspection deprecation
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView加载页面为概览模式
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportMultipleWindows(false);

        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        //不保存表单数据
        mWebSettings.setSaveFormData(false);
        //设置WebView运行 JavaScript 脚本可以打开新的窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不保存密码
        //noinspection deprecation
        mWebSettings.setSavePassword(false);

        //不显示缩放控件
        mWebSettings.setDisplayZoomControls(false);
        // Default zoom follows screen density: high gives FAR, medium gives MEDIUM, low gives
        // CLOSE, and any other density, such as xhdpi, keeps MEDIUM.
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        mWebSettings.setDefaultZoom(zoomDensity);
        // The mixed content mode is set only from API 21, where the setting exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setWebChromeClient(new HeyShowChromeClient(host));
        web.setWebViewClient(new HeyShowWebViewClient(host));
        // From API 19, rotation is re-enabled at once if the WebView is already attached when it
        // is set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (web.isAttachedToWindow()) {
                setRotationEnabled(true);
            }
        }
    }

    public void setCachedPoster(Bitmap bmp) {
        // Wraps each new bitmap in a fresh SoftReference that replaces the previous one; a null
        // bitmap makes get() return null, so the bundled icon is used.
        cachedPoster = new SoftReference<>(bmp);
    }

    /**
     * An inner class, so it can reach the fragment's containers, poster cache, context and
     * activity.
     */
    private class HeyShowChromeClient extends WebChromeClient {
        public final BlogWebViewHeyShowHolder holder;

        public HeyShowChromeClient(BlogWebViewHeyShowHolder holder) {
            this.holder = holder;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Fallback order: the platform poster, then the cached poster if it is still
            // reachable, then the bundled play icon, which is decoded again on each call.
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                if (cachedPoster != null && cachedPoster.get() != null) {
                    return cachedPoster.get();
                }
                //默认播放显示的图片
                return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_to_play);
            }
            return bitmap;
        }

        @Override
        public void onHideCustomView() {
            // Restores the normal page, empties the fullscreen container and returns to portrait.
            super.onHideCustomView();
            unfullscreenContainer.setVisibility(View.VISIBLE);
            fullscreenContainer.removeAllViews();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Adds the video view to the fullscreen container and makes the normal page INVISIBLE,
            // which keeps its layout space. SENSOR_LANDSCAPE allows either landscape direction.
            super.onShowCustomView(view, callback);
            fullscreenContainer.addView(view);
            unfullscreenContainer.setVisibility(View.INVISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public class HeyShowWebViewClient extends LoggingWebViewClient {
        public final BlogWebViewHeyShowHolder holder;

        public HeyShowWebViewClient(BlogWebViewHeyShowHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Posts a RequestLayoutTask for each loaded resource, so it runs on the view's thread
            // after this callback returns.
            view.post(new RequestLayoutTask(this, view));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Flags loadError and shows the holder's failure state before delegating to super.
            loadError = true;
            holder.showFailure();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // super is skipped for a null or empty url, but progress is shown either way.
            if (!TextUtils.isEmpty(url)) {
                super.onPageStarted(view, url, favicon);
            }
            holder.showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The holder's loading animation starts after every finished page.
            holder.startLoadingAnimation();
        }
    }

    /**
     * Static entry point to the private finishWithResult; the same attached and isrecommend
     * conditions apply.
     */
    public static void finishWithResultFor(BlogDetailsHeyShowFragment fragment) {
        fragment.finishWithResult();
    }
}
