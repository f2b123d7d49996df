/*
 * Base fragment that turns the fragment lifecycle into a fixed sequence of subclass hooks:
 * onCreateView inflates bindingView(), then initActionBar, initView, initTop and initTopCallback
 * run in that order, and onActivityCreated registers with the event bus when asked to before
 * calling initData. Loading-dialog work is posted to shared static handlers with the fragment as
 * token, so onDestroy can drop whatever is still queued. setScrollLintener attaches scroll
 * listeners, and the startItem and hide helpers start and stop the AutoPlayVideoView inside list
 * rows according to each row's position on screen. onDetach cancels tagged HTTP requests,
 * dismisses the progress dialog and clears the held context references.
 */
package com.huawei.fans.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.view.AutoPlayVideoView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountCallback;
import unnamed.BaseFragmentAbsScrollListener;
import unnamed.BaseFragmentScrollListener;
import unnamed.ClickHandler;
import unnamed.DensityUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.HideDialogRunnable;
import unnamed.HttpRequest2;
import unnamed.ImageAnimationListener;
import unnamed.LoadingDialogRunnable;
import unnamed.Logger5;
import unnamed.NetworkUtils2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PermissionRequest;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;
import unnamed.SingleClickCallback;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TopButtonPopup;
import unnamed.ViewUtils;

/**
 * Fragment 基类
 * 单击事件统一交由 mSingleClick 处理
 */
public abstract class BaseFragment extends BaseStatisticsFragment implements View.OnClickListener {

    public static final String TAG_BASE = "BaseFragment";
    public String TAG;

    /**
     * Single background thread shared by every BaseFragment instance; the static initializer
     * starts it when the class loads, and nothing in this class stops it.
     */
    public static final HandlerThread M_WORKER_THREAD = new HandlerThread(TAG_BASE);
    /**
     * Not final because the static initializer chooses its looper; because of the fallback there,
     * it is non-null once the class is initialised.
     */
    public static Handler M_WORKER_HANDLER;
    public static final Handler M_MAIN_HANDLER;

    /**
     * Per-instance tag built in createEventTag and saved in onSaveInstanceState, so it survives
     * recreation; read through getEventTag.
     */
    public String eventTag;

    /**
     * 默认数据加载数量
     */
    public static final int M_INIT_LOAD_NUM = 20;

    /**
     * 默认每次加载数量
     */
    public static final int M_LOAD_NUM_ONCE = 20;

    /**
     * 项目初始加载数量
     */
    public static final int M_PROJECT_INIT_LOAD_NUM = 10;

    /**
     * 项目每次加载数量
     */
    public static final int M_PROJECT_LOAD_NUM_ONCE = 3;

    static {
        // getLooper() blocks until the started thread has prepared its looper and returns null
        // only if the thread is not alive; in that case worker posts fall back to the main thread.
        M_WORKER_THREAD.start();

        if (M_WORKER_THREAD.getLooper() != null) {
            M_WORKER_HANDLER = new Handler(M_WORKER_THREAD.getLooper());
        } else {
            M_WORKER_HANDLER = new Handler(Looper.getMainLooper());
        }
        M_MAIN_HANDLER = new Handler(Looper.getMainLooper());
    }

    /**
     * 视图
     */
    public View mView;

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * ActionBar
     */
    public ActionBar mActionBar;

    /**
     * Activity
     */
    public Activity mActivity;

    /**
     * 返回键
     */
    public ImageView mBackView;

    /**
     * 标题
     */
    public TextView mTitleView;

    /**
     * 通用顶部按钮
     */
    public TopButtonPopup mTopPop;

    /***
     * 顶部弹出浮标监听器
     */
    public TopButtonPopup.ScrollToTopListener mList2TopListener;

    /**
     * onDetach dismisses this dialog if it is still showing and ignores any exception the dismiss
     * throws.
     */
    public Dialog mProgressDialog;

    public boolean cache = false;

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化标题
     */
    public abstract int initTitle();

    /**
     * 初始化组件点击事件
     */
    public abstract void widgetClick(View v);

    /**
     * 设置布局文件
     */
    public abstract int bindingView();

    /**
     * 初始化ToolBar动作
     */
    public abstract Toolbar initToolbar();

    /**
     * Every click that reaches onClick is handed to this handler, whose callback holds this
     * fragment; onDestroy releases it.
     */
    public final ClickHandler mSingleClick = new ClickHandler(new SingleClickCallback(this));

    public final boolean checkNetAndLoginState() {
        return checkNetAndLoginState(null);
    }

    /**
     * Delegates entirely to ViewUtils; the callback may be null, and the no-argument overload
     * passes null.
     */
    public final boolean checkNetAndLoginState(AccountCallback accountCallback) {
        return ViewUtils.checkNetAndLoginState(accountCallback);
    }

    /**
     * 网络刷新
     */
    public void refreshNetConnect() {

    }

    /**
     * A detached fragment counts as destroyed; otherwise the host is cast to BaseActivity, so it
     * must be one.
     */
    public boolean isActivityDestroyed() {
        if (getActivity() == null) {
            return true;
        }
        return ((BaseActivity) getActivity()).isDestroyed();
    }

    /**
     * Unlike isActivityDestroyed, this checks the host's type and returns null both for a detached
     * fragment and for a host that is not a BaseActivity.
     */
    public final BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    /**
     * 关闭数据同步loading
     */
    public void hideLoadingProgressDialog() {
        // Posted with this fragment as the token at the current uptime, so it runs after work
        // already queued on the main thread, and onDestroy discards it if it is still pending.
        M_MAIN_HANDLER.postAtTime(new HideDialogRunnable(this), this, SystemClock.uptimeMillis());
    }

    /**
     * 显示数据同步loading
     */
    public void showLoadingProgressDialog() {
        this.showLoadingProgressDialogWithCancleListener(null);
    }

    public void showLoadingProgressDialogWithCancleListener(final DialogInterface.OnCancelListener listener) {
        // Uses the same token scheme as hideLoadingProgressDialog, so a show followed by a hide
        // runs in that order on the main thread; the listener may be null.
        M_MAIN_HANDLER.postAtTime(new LoadingDialogRunnable(this, listener), this, SystemClock.uptimeMillis());
    }

    /**
     * 是否为浮标添加滚动监听
     */
    public boolean getIsAddScrollListener() {
        return true;
    }

    /**
     * 浮标依附的View
     */
    public View getOverAll() {
        // Returning null means initTop creates no floating top button; a subclass returns the
        // anchor view to enable it.
        return null;
    }

    /**
     * 浮标X轴
     */
    public int getSkewX() {
        // Both offsets default to -1 and reach TopButtonPopup unchanged unless a subclass
        // overrides them.
        return -1;
    }

    /**
     * 浮标Y轴
     */
    public int getSkewY() {
        return -1;
    }

    /**
     * 滚动控件
     */
    public View scrollListView;

    /**
     * 设置滚动监听器
     * @param view
     */
    public void setScrollLintener(View view) {
        // The view is stored even when it is neither list type; hideVideoView then finds no
        // children in it. For a RecyclerView the listener is added, so calling this twice on one
        // RecyclerView registers it twice. An AbsListView keeps only the last listener set.
        scrollListView = view;
        if (scrollListView instanceof RecyclerView) {
            ((RecyclerView) scrollListView).addOnScrollListener(onRecyclerScrollListener);
        } else if (scrollListView instanceof AbsListView) {
            ((AbsListView) scrollListView).setOnScrollListener(onAbsListScrollListener);
        }
    }

    /**
     * 关闭顶部浮标
     */
    private void dimissTop() {
        // isAdded() prevents dismissing the popup after the fragment has left its activity;
        // onPause calls this.
        if (isAdded()&&mTopPop != null && mTopPop.isShowing()) {
            mTopPop.dismiss();
        }
    }

    /**
     * 动画效果
     * @param imageView
     */
    public void imageAnim(View imageView)
    {
        // The animation is built once and reused for every view passed in. It scales from 1.0 to
        // 1.1 around the view's centre over 1100 ms, starts after a 500 ms offset and keeps the
        // final scale. The listener is replaced on each call, and a view that already has an
        // animation is left alone.
        if(scaleAnimation==null)
        {
            scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation.setDuration(1100);
            scaleAnimation.setStartOffset(500);
            scaleAnimation.setFillAfter(true);
        }
        scaleAnimation.setAnimationListener(new ImageAnimationListener(this));
        if(imageView.getAnimation()==null){
            imageView.startAnimation(scaleAnimation);
        }
    }
    public void stopSmart(RefreshLayout mSmartRefreshLayout)
    {
        // Does nothing once the fragment is detached, because onDetach clears mActivity; otherwise
        // it ends whichever of refresh and load-more is in progress.
        if (mActivity != null && mSmartRefreshLayout!=null) {
            if (mSmartRefreshLayout.isRefreshing())
                mSmartRefreshLayout.finishRefresh();
            if (mSmartRefreshLayout.isLoading())
                mSmartRefreshLayout.finishLoadMore();
        }
    }
    /**
     * 是否需要页面统计
     */
    @Override
    public boolean needStatisticsPage() {
        return true;
    }
    @Override
    public String getPageName(){
        return "";
    }

    public boolean isSelf(long id) {


        // Short-circuits, so ViewUtils.isSelf is consulted only for a logged-in user.
        return isLogin() && ViewUtils.isSelf(id);
    }

    public boolean isLogin() {
        return ViewUtils.isLogin();
    }

    /**
     * A subclass that returns true is registered with the bus in onActivityCreated and
     * unregistered in onDestroyView, which ties the subscription to the view's lifetime.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Main-thread subscriber that forwards each Event to receiveEvent for subclasses to override;
     * it receives events only while registered (see useEventBus).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event event) {
        if (event instanceof Event) {
            Event bizEvent = event;
            receiveEvent(bizEvent);
        }
    }

    public void receiveEvent(Event event) {

    }

    /**
     * Sticky variant: on registration the bus also delivers the last sticky Event posted, and that
     * event is passed to receiveStickyEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusMain(Event event) {
        if (event instanceof Event) {
            Event bizEvent = event;
            receiveStickyEvent(bizEvent);
        }
    }

    public void receiveStickyEvent(Event event) {

    }

    public boolean needLogCurrentMethod() {
        return false;
    }

    /**
     * Logs the calling lifecycle method only when a subclass enables needLogCurrentMethod; the
     * lifecycle overrides here call it first.
     */
    public final void logCurrentMethod() {
        if (needLogCurrentMethod()) {
            Logger5.Debug.logCurrentMethod();
        }
    }

    /**
     * Restores the tag that onSaveInstanceState saved under a per-class key, so a recreated
     * fragment keeps the same tag. With no saved state, or an empty or absent value, a new tag is
     * formed from the full class name followed by the System.currentTimeMillis() count.
     */
    private final void createEventTag(android.os.Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString(ForumEventUtils.getExtraOfEventTag(getClass()));
            if (!StringUtils.isEmpty(string)) {
                eventTag = string;
            } else {
                eventTag = String.valueOf(getClass().getName() + System.currentTimeMillis());
            }
        } else {
            eventTag = String.valueOf(getClass().getName() + System.currentTimeMillis());
        }
    }

    public final String getEventTag() {
        return eventTag;
    }

    @Override
    public void onAttach(Context context) {
        logCurrentMethod();
        super.onAttach(context);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        logCurrentMethod();
        super.onCreate(savedInstanceState);
        // TAG is set here, so it is null before onCreate; for a subclass named MyFragment it
        // becomes "MyFragment".
        TAG = getClass().getSimpleName();

        createEventTag(savedInstanceState);

        // These are filled in only when unset, so values a subclass assigned earlier are kept;
        // onDetach clears both again.
        if (mContext == null) {
            mContext = getContext();
        }

        if (mActivity == null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        logCurrentMethod();
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to its root; onDealView runs before the view is returned.
        mView = View.inflate(getContext(), bindingView(), null);
        onDealView();
        return mView;
    }

    public void onDealView() {
        // Order matters: initTop reads mList2TopListener, so a subclass must assign it in initView
        // or earlier. initTopCallback runs after initTop has had the chance to create mTopPop.
        initActionBar();
        initView();
        initTop();
        initTopCallback();
    }

    @Override
    public void onViewCreated(View view, @Nullable android.os.Bundle savedInstanceState) {
        logCurrentMethod();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        logCurrentMethod();
        super.onActivityCreated(savedInstanceState);
        // Registration comes before initData, so the subscribers are already active while initData
        // runs.
        if (useEventBus()) {
            BusFactory.getBus().register(this);
        }
        Logger5.e(TAG, "onActivityCreated");
        initData();
    }

    @Override
    public void onResume() {
        logCurrentMethod();
        super.onResume();
    }

    @Override
    public void onPause() {
        logCurrentMethod();
        // Before pausing, the floating top button is dismissed and any tagged auto-play video in
        // the first three list rows is stopped.
        dimissTop();
        hideVideoView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        logCurrentMethod();
        super.onDestroyView();
        // Uses the same useEventBus check as onActivityCreated, so registration and unregistration
        // stay paired as long as the override returns the same value both times.
        if (useEventBus()) {
            BusFactory.getBus().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        logCurrentMethod();
        super.onDestroy();

        mSingleClick.release();
        // Both handlers are static and shared, so only queued work posted with this fragment as
        // token is cleared.
        if (M_MAIN_HANDLER != null) {
            //移除UI handler所有消息
            M_MAIN_HANDLER.removeCallbacksAndMessages(this);
        }
        if (M_WORKER_HANDLER != null) {
            //移除worker handler所有消息
            M_WORKER_HANDLER.removeCallbacksAndMessages(this);
        }
    }

    @Override
    public void onDetach() {
        logCurrentMethod();
        // Cancels requests on the shared client that were tagged with this fragment, before the
        // references below are cleared.
        HttpRequest2.cancelClientTag(HttpRequest2.getInstance().getClient(), this);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Dismiss can throw if the window is already gone; the exception is ignored, so detach
            // still reaches super.onDetach.
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        // After this, helpers that read mActivity or mContext, such as stopSmart and initTop, see
        // null.
        mTopPop = null;
        mActionBar = null;
        mActivity = null;
        mContext = null;
        super.onDetach();
    }

    /**
     * 初始化浮标时需要添加回调
     */
    public void initTopCallback() {

    }

    @Override
    public void onSaveInstanceState(@NonNull android.os.Bundle outState) {
        logCurrentMethod();

        Logger5.Debug.i("onSaveInstanceState---->" + getClass().getName() + this);

        // Pairs with createEventTag: the key depends on the class, so each fragment class restores
        // its own tag.
        outState.putString(ForumEventUtils.getExtraOfEventTag(getClass()), getEventTag());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionRequest with the held activity, which is null after
        // onDetach.
        PermissionRequest.onResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logCurrentMethod();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        logCurrentMethod();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        logCurrentMethod();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 为曲面屏设置左右边距
     */
    public void setCurvedSurfacePadding(View mView) {
        if (mView != null) {
            // The layout params must be MarginLayoutParams or the cast throws; both sides get the
            // curved-screen padding, and the top and bottom margins are reset to 0.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.setMargins(ScreenUtils.getCurvedPadding(), 0, ScreenUtils.getCurvedPadding(), 0);
                mView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * 初始化顶部浮标
     */
    public void initTop() {
        // No popup is created unless getOverAll returns an anchor view; mActivity is passed in, so
        // this must run after onCreate has set it.
        if (getOverAll() != null) {
            if (mList2TopListener == null) {
                Logger5.e("mList2TopListener==null");
            } else {
                Logger5.e("mList2TopListener!=null");
            }
            // Each time the view is created, a new popup replaces any earlier one.
            mTopPop = new TopButtonPopup(mActivity, getOverAll(), getSkewX(), getSkewY(), mList2TopListener, getIsAddScrollListener());
        }
    }

    /**
     * 滑动监听器（RecycleView）
     */
    public RecyclerView.OnScrollListener onRecyclerScrollListener = new BaseFragmentScrollListener(this);

    /**
     * Built lazily by imageAnim and shared by every view animated through it.
     */
    public ScaleAnimation scaleAnimation;

    /**
     * 滑动监听器（AbsListView）
     */
    public AbsListView.OnScrollListener onAbsListScrollListener = new BaseFragmentAbsScrollListener(this);
    /**
     * Starts true, so a startItem call whose first playable row sits at its starting position,
     * with no rows skipped, does not start playback; each skipped row resets it to false, and a
     * started video sets it back to true.
     */
    public boolean isRunningVideo = true;
    public void hideVideoView() {
        // Looks only at the first three attached children (indices 0 to 2); missing children come
        // back null, and hideVideoItemView ignores them.
        if (scrollListView != null) {
            View firstView;
            for (int i = 0; i < 3; i++) {
                firstView = null;
                if (scrollListView instanceof RecyclerView) {
                    firstView = ((RecyclerView) scrollListView).getChildAt(i);
                } else if (scrollListView instanceof AbsListView) {
                    firstView = ((AbsListView) scrollListView).getChildAt(i);
                }
                hideVideoItemView(firstView);
            }
        }
    }

    /**
     * Walks the attached children from position upward by recursion and stops when position
     * reaches the child count. The first row with a video view inside the visible band ends the
     * search. Its video starts only if its tag is Boolean true, Wi-Fi is connected, isRunningVideo
     * is false and the video is not already playing.
     */
    public final void startItem(final View listView, int position) {
        View childAt = null;
        if (listView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) listView;
            if (position < absListView.getChildCount()) {
                childAt = absListView.getChildAt(position);
            } else {
                return;
            }
        } else if (listView instanceof RecyclerView) {
            RecyclerView absListView = (RecyclerView) listView;
            if (position < absListView.getChildCount()) {
                childAt = absListView.getChildAt(position);
            } else {
                return;
            }
        }
        if (childAt == null) {
            isRunningVideo = false;
            int nextPosition = position + 1;
            startItem(listView, nextPosition);
            return;
        }
        AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) childAt.findViewById(R.id.auto_play_video_view);
        if (autoPlayVideoView == null) {
            isRunningVideo = false;
            int nextPosition = position + 1;
            startItem(listView, nextPosition);
            return;
        }
        // A row is inside the band when its top plus 240 lies between 0 and half the screen
        // height. With a 2000-pixel screen, half is 1000: a row at top 800 gives 1040 and is
        // skipped, while a row at top -100 gives 140 and qualifies.
        if (childAt.getTop() + 240 > DensityUtils.getScreenHeight() / 2 || childAt.getTop() + 240 < 0) {
            isRunningVideo = false;
            int nextPosition = position + 1;
            startItem(listView, nextPosition);
            return;
        }
        if (autoPlayVideoView != null) {
            // A row in the band ends the search whether or not it plays; only a video view whose
            // tag is Boolean true may auto-play.
            if (autoPlayVideoView.getTag() != null
                && ((Boolean) autoPlayVideoView.getTag()).booleanValue()) {
                boolean wifiConnect;
                // Determine the network connection
                wifiConnect = NetworkUtils2.isWifiConnected(mContext);
                // Play after judging connection
                if (wifiConnect && !isRunningVideo) {
                    //需先判断视频是否正在播放
                    if (null != autoPlayVideoView && !autoPlayVideoView.isPlaying()) {
                        {
                            // The Wi-Fi toast appears only on the first auto-start in each
                            // fragment instance.
                            if (isWifiFirst) {
                            // wifi
                            ToastHelper.showText("当前为wifi网络，正在自动播放视频");
                            isWifiFirst = false;
                        }
                        autoPlayVideoView.start();
                            isRunningVideo = true;
                        }
                    }

                }
            }
        }
    }

    public boolean isWifiFirst = true;

    /**
     * Stops a tagged video only when its row has moved below the band, that is when top plus 240
     * exceeds half the screen height; rows above the screen are left alone, unlike in
     * hideFirstItem.
     */
    public void hideLastItem(View itemView) {
        if (itemView == null) {
            return;
        }
        AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) itemView.findViewById(R.id.auto_play_video_view);
        if (autoPlayVideoView == null) {
            return;
        }
        if (autoPlayVideoView.getTag() != null && ((Boolean) autoPlayVideoView.getTag()).booleanValue()
                && itemView.getTop() + 240 > ScreenUtils.getScreenHeight(mContext) / 2) {
            autoPlayVideoView.stop();
        }
    }

    /**
     * Stops a tagged video wherever its row is; hideVideoView uses this when the fragment pauses.
     */
    private void hideVideoItemView(View itemView) {
        if (itemView == null) {
            return;
        }
        AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) itemView.findViewById(R.id.auto_play_video_view);
        if (autoPlayVideoView == null) {
            return;
        }
        if (autoPlayVideoView.getTag() != null
                && ((Boolean) autoPlayVideoView.getTag()).booleanValue()) {
            autoPlayVideoView.stop();
        }
    }

    /**
     * Stops a tagged video whose row has left the band on either side: top plus 240 at or below 0,
     * or above half the screen height. For example, top -300 gives -60, so the video stops.
     */
    public void hideFirstItem(View itemView) {
        if (itemView == null) {
            return;
        }
        AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) itemView.findViewById(R.id.auto_play_video_view);
        if (autoPlayVideoView == null) {
            return;
        }
        if (autoPlayVideoView.getTag() != null
                && ((Boolean) autoPlayVideoView.getTag()).booleanValue()) {
            if (itemView.getTop() + 240 <= 0 || itemView.getTop() + 240 > ScreenUtils.getScreenHeight(mContext) / 2) {
                autoPlayVideoView.stop();
            }
        }
    }

    /**
     * Stops the row's video view whether or not it is tagged.
     */
    private void hideImageVideoItem(View itemView) {
        if (itemView == null) {
            return;
        }
        AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) itemView.findViewById(R.id.auto_play_video_view);
        if (autoPlayVideoView == null) {
            return;
        }
        autoPlayVideoView.stop();
    }
    /**
     * 查找子View
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T $(int viewId) {
        // Reads from mView, so this works only after onCreateView has inflated the layout; the
        // result is cast to the caller's expected type without a check.
        return mView.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        // Each click on a view that uses this fragment as its listener is handed to mSingleClick.
        mSingleClick.onClick(v);
    }

    /**
     * 初始化ActionBar
     */
    public void initActionBar() {
        // The host is cast to AppCompatActivity, so it must be one. initToolbar is called again
        // for the install, and a null toolbar leaves the activity's existing support action bar in
        // place.
        if (initToolbar() != null && ((AppCompatActivity) getActivity()) != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(initToolbar());
        }
        if ((AppCompatActivity) getActivity() != null) {
            mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                // initTitle returns a string resource id; 0 or less keeps the current title.
                if (initTitle() > 0) {
                    mActionBar.setTitle(initTitle());
                }
                mActionBar.setDisplayShowTitleEnabled(true);
                mActionBar.setDisplayHomeAsUpEnabled(true);
                // The up arrow is shown and the home icon hidden; onOptionsItemSelected handles a
                // press on up.
                mActionBar.setDisplayShowHomeEnabled(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        switch (menuItemId) {
            // Up finishes the host activity; the item is still passed to super, and super's result
            // is returned.
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 在主线程中执行runnable对象
     * @param runnable 要执行的对象
     * @param delay 当<=0时为立即执行
     */
    public void postMainRunnable(Runnable runnable, long delay) {
        // A new main-looper handler is used and no token is passed, so the handler cleanup in
        // onDestroy does not remove these runnables.
        Handler handler = new Handler(Looper.getMainLooper());
        if (delay > 0L) {
            handler.postDelayed(runnable, delay);
        } else {
            handler.post(runnable);
        }
    }

}
