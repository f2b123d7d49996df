/*
 * Serves as the common base for screens. onCreate runs setupActivity, which registers the page
 * with ActivityTracker, optionally subscribes to the event bus, locks portrait, builds a
 * per-instance eventTag, sets the layout, reads intent extras, then calls initActionBar, initView,
 * initTop and initData in that order. Lifecycle callbacks fan out to listener groups (attach,
 * detach, pause, stop, destroy) and forward activity results to a dispatcher, and onDestroy
 * releases the bus, pending requests, click handler and network helper. Scroll listeners bound
 * through setScrollLintener call the static startItemFor, hideFirstItemFor and hideLastItemFor
 * bridges, which start or stop AutoPlayVideoView items while sharing the isRunningVideo flag. It
 * also offers navigation shortcuts, keyboard control, JSON caching under the cache directory and
 * reflective window setup for display-side insets.
 */
package com.huawei.fans.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.view.AutoPlayVideoView;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.PendingStateHelper;
import unnamed.StringUtils;
import unnamed.ThemeHelper;
import unnamed.FileUtils2;
import unnamed.DialogCallbacks;
import unnamed.ActivityResultDispatcher;
import unnamed.ToastHelper;
import unnamed.ClickHandler;
import org.greenrobot.eventbus.Subscribe;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.StatusBarUtils;
import unnamed.ActivityTracker;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.WidgetClickCallback;
import androidx.annotation.Nullable;
import unnamed.SafeInsetsListener;
import unnamed.HomeClickListener;
import unnamed.AccountCallback;
import unnamed.RecyclerVideoScrollListener;
import unnamed.ListVideoScrollListener;
import androidx.annotation.NonNull;
import unnamed.ScaleAnimationListener;
import unnamed.NetworkUtils2;
import unnamed.CircleApi;
import unnamed.TopButtonPopup;
import unnamed.ViewUtils;
import unnamed.DensityUtils;

/**
 * Base Activity with shared lifecycle helpers for all the pages in the project.
 * In charge of base event {@link #eventTag}
 */
public abstract class BaseActivity extends BaseStatisticsAppCompatActivity implements View.OnClickListener {
    /**
     * Assigned the simple class name in setupActivity and null before that, so log calls made
     * earlier carry no tag.
     */
    public String TAG;

    /**
     * Extra key that readEventTag reads into intentEventTag; a caller puts its own eventTag under
     * this key.
     */
    public static final String EVENT_TAG_KEY = "event_tag";
    // 页面标识，由类名与创建时间组成
    public String eventTag;
    /**
     * Holds the ActionbarController built by initActionBar. Once set, getSupportActionBar returns
     * it instead of the framework bar.
     */
    public ActionBar mActionBar;
    /**
     * List bound by setScrollLintener. hideVideoView walks its first three children and only
     * recognises RecyclerView and AbsListView.
     */
    public View scrollListView;

    /**
     * Tag of the page that started this one. postForumEventAndClose sends it back inside a
     * ForumEvent.
     */
    public String intentEventTag;

    /**
     * Set false in onStart and true in onStop.
     */
    public boolean isStopped;
    /**
     * Set at the start of onDestroy and OR'd with the framework flag in isDestroyed().
     */
    public boolean isDestroyed;

    /**
     * 需要在 {@link #onResume()} 中检测一次网络开关
     */
    public boolean pendingNetCheck = false;

    /**
     * 是否已有视频在自动播放
     */
    public boolean isRunningVideo = false;
    /**
     * Cleared after the first wifi autoplay, so the toast in startItem appears at most once per
     * activity instance.
     */
    public boolean isWifiFirst = true;
    /**
     * 缩放动画
     */
    public ScaleAnimation scaleAnimation;
    public Toolbar toolbar;

    // region [Returns & Listeners]====================================================================

    public final unnamed.DialogCallbacks destroyListeners = new unnamed.DialogCallbacks();
    /**
     * Stop and pause groups are dispatched on every onStop and onPause and cleared only in
     * onDestroy. Attach and detach groups are cleared right after their dispatch, so each of their
     * callbacks runs once.
     */
    public final unnamed.DialogCallbacks stopListeners = new unnamed.DialogCallbacks();
    public final unnamed.DialogCallbacks pauseListeners = new unnamed.DialogCallbacks();
    public final unnamed.DialogCallbacks detachListeners = new unnamed.DialogCallbacks();
    public final unnamed.DialogCallbacks attachListeners = new unnamed.DialogCallbacks();

    /**
     * 配合 {@link #onActivityResult(int, int, Intent)} 使用
     * {@link #addSsoHandler(SsoHandler)} 登陆能处理
     */
    public final unnamed.ActivityResultDispatcher activityResultHelper = new ActivityResultDispatcher();

    /**
     * Every click that reaches onClick goes through this handler, which wraps a
     * WidgetClickCallback bound to this activity. It is released in onDestroy.
     */
    public unnamed.ClickHandler mClickListener = new ClickHandler(new unnamed.WidgetClickCallback(this));

    /**
     * Both scroll listeners hold this activity and are attached by setScrollLintener according to
     * the list type.
     */
    public RecyclerView.OnScrollListener onRecyclerScrollListener = new RecyclerVideoScrollListener(this);

    public AbsListView.OnScrollListener onAbsListScrollListener = new ListVideoScrollListener(this);

    @Override
    public void onClick(View v) {
        // Subclasses implement widgetClick instead of overriding this, so clicks keep passing
        // through ClickHandler.
        mClickListener.onClick(v);
    }

    /**
     * 点击事件的具体处理
     *
     * @param v 点击的控件
     */
    public abstract void widgetClick(View v);


    /**
     * 返回顶部弹窗所依附的视图，默认无
     *
     * @return 依附的视图
     */
    public View getOverAll() {
        // A null return makes initTop skip creating the back-to-top popup.
        return null;
    }

    /**
     * 返回顶部弹窗的偏移，默认 -1
     */
    public int getSkewX() {
        // These defaults are passed unchanged to TopButtonPopup by initTop.
        return -1;
    }

    public int getSkewY() {
        return -1;
    }

    /**
     * 设置结果码并关闭页面
     *
     * @param resultCode 结果代码
     * @see #setResultAndFinish(int, Intent)
     */
    public final void finishWithResultCode(int resultCode) {
        // Null data makes setResultAndFinish call setResult(int) without an intent.
        setResultAndFinish(resultCode, null);
    }

    /**
     * 获取活动页面布局 id
     *
     * @return 要展示在 Activity 上的 xml id
     */
    public abstract int getLayoutId();

    /**
     * 关闭页面
     */
    public void closeActivity() {
        // Goes through the overridden finish, so the page is also removed from ActivityTracker.
        finish();
    }

    /**
     * 页面跳转
     *
     * @param cls 目标页面
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Builds an explicit intent and copies extras only when the bundle is non-null. The result
     * later reaches onActivityResult, which also forwards it to activityResultHelper.
     */
    public void startActivityForResultWithExtras(Class<?> cls, Bundle mbundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (mbundle != null) {
            intent.putExtras(mbundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * A null bundle starts the target with no extras.
     */
    public void startActivity(Class<?> cls, Bundle mbundle) {
        Intent intent = new Intent(this, cls);
        if (null != mbundle) {
            intent.putExtras(mbundle);
        }
        startActivity(intent);
    }

    /**
     * 初始化
     */
    public abstract void initData();

    /**
     * 初始化 Title
     */
    public String initTitle() {
        // A null or empty title leaves the action bar title unchanged in initActionBar.
        return null;
    }

    /**
     * 初始化 view
     */
    public abstract void initView();

    /**
     * 初始化 top
     */
    public void initTop() {
        // getOverAll and mList2TopListener are read at this moment. A subclass must therefore set
        // up its views and assign the listener inside initView for the popup to receive them.
        if (getOverAll() != null) {
            mTopPop = new TopButtonPopup(BaseActivity.this, getOverAll(), getSkewX(), getSkewY(), mList2TopListener);
        }

    }

    /**
     * 返回顶部弹窗
     */
    public TopButtonPopup mTopPop;

    /**
     * Captured by TopButtonPopup when initTop constructs it; reassigning it later does not reach
     * an existing popup.
     */
    public TopButtonPopup.ScrollToTopListener mList2TopListener;

    /**
     * 在 onCreate() 中注册
     */
    public void registerEventBus() {
        // useEventBus is checked here and again on unregister, so its answer must stay the same
        // from onCreate to onDestroy for registration and removal to pair up.
        if (useEventBus())
            BusFactory.getBus().register(this);

    }

    /**
     * 在 onDestroy() 中注销
     */
    private void unregisterEventBus() {
        if (useEventBus())
            BusFactory.getBus().unregister(this);

    }

    // region [Implement Methods]======================================================================

    /**
     * 控制是否注册 BusFactory 事件总线
     *
     * @return 开关
     */
    public boolean useEventBus() {
        // With the default false, the two @Subscribe methods below never receive events.
        return false;
    }

    /**
     * 接收粘性事件，供子类重写
     *
     * @param stickyEvent 事件
     */
    public void receiveStickyEvent(Event stickyEvent) {

    }

    /**
     * 接收普通事件，供子类重写
     *
     * @param stickyEvent 事件
     */
    public void receiveEvent(Event stickyEvent) {

    }

    /***
     * eventBus receive sticky event main thread, please do not modify this method
     * @param event  事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusMain(Event event) {
        // Runs on the main thread and also receives the latest matching sticky event right when
        // the page registers. Null events are dropped.
        if (event != null)
            receiveStickyEvent(event);

    }

    /***
     * eventBus receive main thread, please do not modify this method
     *
     * @param event  事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event event) {
        // Runs on the main thread for ordinary posts; null events are dropped.
        if (event != null)
            receiveEvent(event);

    }

    /**
     * 设置结果后 finish
     *
     * @param resultCode 结果代码
     * @param data       结果数据，可为空
     */
    public final void setResultAndFinish(int resultCode, Intent data) {
        // Picks the overload by whether data is present, then closes through the overridden
        // finish.
        if (data != null) {
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    /**
     * 状态恢复——PendingState
     */
    public void resumeTracking() {
        // Called on every onResume.
        PendingStateHelper.resumePending(this);
    }

    /**
     * 设置主题与状态栏颜色、字体颜色
     */
    public void configureStatusBar() {
        // The theme is applied first and the status bar is made white. The text colour then
        // follows ViewUtils.isDayNightColorDifferent: false gives dark text, true gives light
        // text.
        ThemeHelper.setEmuiNoActionBarTheme(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0);
        if (!ViewUtils.isDayNightColorDifferent()) {
            StatusBarUtils.setDarkStatusBarText(this);
        } else {
            StatusBarUtils.setLightStatusBarText(this);
        }
    }

    /**
     * 竖屏
     */
    public void lockPortrait() {
        // Called in setupActivity before setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // endregion

    // region [Core Methods]===========================================================================

    /**
     * 子类返回自定义 Toolbar，默认无
     */
    public Toolbar initToolbar() {
        // initActionBar calls this twice, so an override should return the same instance each
        // time.
        return null;
    }

    /** Makes the screen's own toolbar its action bar. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public final void generateEventTag() {
        // Class name followed by current milliseconds: for example, com.example.FooActivity
        // created at 1000 ms gives "com.example.FooActivity1000". Two instances of one class
        // created in the same millisecond would share a tag.
        eventTag = this.getClass().getName() + System.currentTimeMillis();

    }

    public final void postForumEventAndClose() {
        // Wraps the caller's tag read from the intent, not this page's own tag, posts it on the
        // bus under a fixed event code, and then closes the page.
        ForumEvent event = new ForumEvent(getIntentEventTag());
        Event eventBusEvent = new Event(1064961);
        eventBusEvent.setData(event);
        BusFactory.getBus().post(eventBusEvent);

        finish();
    }

    public <T extends View> T $(int viewId) {
        // The return type is inferred at the call site, so asking for the wrong view type fails
        // with a ClassCastException there.
        return super.findViewById(viewId);
    }


    /**
     * Called only when the launch intent has non-null extras, and before initActionBar and
     * initView run.
     */
    public void onReadExtras(Bundle extras) {
        // Do subclass logic here
    }

    /**
     * 判断是否有网络与是否登陆
     *
     * @param how 若未登录，则回调判断
     */
    public final boolean checkNetAndLoginState(AccountCallback how) {
        return ViewUtils.checkNetAndLoginState(how);
    }

    public final BaseActivity getBaseActivity() {
        // Gives inner listeners and helpers a typed reference to the activity.
        return this;
    }


    /**
     * 网络已连接时发送省流量本地广播
     */
    public void broadcastNetworkState() {
        Intent activity = getIntent();
        Logger5.verbose("BaseActivity processSaveNet activity " + activity.toString());
        // Case-insensitive match; pages opened from mine settings send no broadcast at all.
        String type = activity.getStringExtra("type");
        Logger5.verbose("BaseActivity processSaveNet type " + type);
        if (type != null && type.equalsIgnoreCase("minesettings")) {
            return; // 来自 minesettings 时不发送广播
        }
        Intent intent;
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            Logger5.verbose("couldn't get connectivity manager");
            return;
        }
        boolean netConnected = false;
        boolean wifiConnected = false;
        // netConnected becomes true if any network reports CONNECTED. A null array leaves it
        // false.
        NetworkInfo infoLists[] = connMgr.getAllNetworkInfo();
        if (null != infoLists) {
            for (int i = 0; i < infoLists.length; i++) {
                if (NetworkInfo.State.CONNECTED == infoLists[i].getState()) {
                    Logger5.verbose("network is available");
                    netConnected = true;
                }
            }
        }
        // wifiConnected is only used in the log line below and does not decide whether the
        // broadcast is sent.
        if (null != connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) {
            wifiConnected = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        }
        // The local broadcast goes out only when some network is connected; with every network
        // down, nothing is sent.
        if (netConnected) {
            Logger5.verbose("nBaseActivity processSaveNet netConnected " + netConnected + " wifiConnected " + wifiConnected);
            intent = new Intent("android.intent.action.fansavenet");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            if (null != localBroadcastManager) {
                localBroadcastManager.sendBroadcast(intent);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 开启键盘
     */
    public void showSoftInput() {
        // Needs a focused view to target; otherwise it is a no-op.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(getCurrentFocus(), 0);
        }
    }

    /**
     * 控制页面退出栈的方法
     */
    @Override
    public void finish() {
        // Removes the page from ActivityTracker before the framework finish, so every close path
        // through finish keeps the tracker in step.
        ActivityTracker.getManager().removeActivity(this);
        super.finish();
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    /**
     * 从启动 Intent 中读取事件标识
     *
     * @param intent 接收方法并赋值
     */
    public void readEventTag(Intent intent) {
        try {
            // Any exception while reading the extra is printed and leaves intentEventTag as it
            // was.
            intentEventTag = intent.getStringExtra(EVENT_TAG_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getIntentEventTag() {
        return intentEventTag;
    }

    public String getEventTag() {
        return eventTag;
    }

    /**
     * 空实现，供子类重写
     */
    public void onIntervalTick(long nextSecond) {

    }

    @Override
    public ActionBar getSupportActionBar() {
        // Once initActionBar stores its controller, this returns the controller. Before that,
        // including during initActionBar itself, it returns the framework bar.
        if (mActionBar != null)
            return mActionBar;

        return super.getSupportActionBar();
    }

    public boolean isStopped() {
        return isStopped;
    }

    @Override
    public boolean isDestroyed() {
        // Turns true as soon as onDestroy starts, ahead of the framework's own flag.
        return super.isDestroyed() || isDestroyed;
    }

    /**
     * 停止列表前三个子项中的自动播放视频
     */
    public void hideVideoView() {
        // With no list bound, nothing is stopped.
        View parent = this.scrollListView;
        if (parent != null) {
            // Only the first three attached children are checked. A missing child comes back null
            // and is ignored by hideVideoItemView.
            for (int i = 0; i < 3; i++) {
                View child = null;
                if (parent instanceof RecyclerView) {
                    child = ((RecyclerView) parent).getChildAt(i);
                } else if (parent instanceof AbsListView) {
                    child = ((AbsListView) parent).getChildAt(i);
                }
                hideVideoItemView(child);
            }
        }
    }

    /**
     * Stops a tagged video whose item has left the top or sits in the lower half of the screen.
     * Untagged videos are never stopped here.
     */
    private void hideFirstItem(View child) {
        if (child == null) {
            return;
        }
        AutoPlayVideoView videoView = child.findViewById(R.id.auto_play_video_view);
        if (videoView == null) {
            return;
        }

        // The tag is read as a Boolean flag marking autoplay items; only true tags are considered.
        if (videoView.getTag() != null && (boolean) videoView.getTag()) {
            // 子项已滑出顶部或位于屏幕下半部分时停止播放
            if (child.getTop() + 240 <= 0 || child.getTop() + 240 > ScreenUtils.getScreenHeight(this) / 2) {
                videoView.stop();
            }
        }
    }


    /**
     * Scans children from index upward until it reaches a child whose video is in the upper half.
     * It starts that video at most, so one scan starts no more than one video.
     */
    private void startItem(View parent, int index) {
        View child = null;
        if (parent instanceof AbsListView) {
            // Stops the recursion once the index passes the attached child count, so depth is
            // bounded by the number of visible items.
            if (index >= ((AbsListView) parent).getChildCount()) {
                return;
            }
            child = ((AbsListView) parent).getChildAt(index);
        } else if (parent instanceof RecyclerView) {
            if (index >= ((RecyclerView) parent).getChildCount()) {
                return;
            }
            child = ((RecyclerView) parent).getChildAt(index);
        }

        // Skipping a child clears isRunningVideo before moving on to the next index.
        if (child == null) {
            isRunningVideo = false;
            startItem(parent, index + 1);
            return;
        }

        // Items without an autoplay view are skipped in the same way.
        AutoPlayVideoView videoView = child.findViewById(R.id.auto_play_video_view);
        if (videoView == null) {
            isRunningVideo = false;
            startItem(parent, index + 1);
            return;
        }

        // 子项位于屏幕上半部分时在 wifi 下自动播放，否则检查下一个子项
        if (child.getTop() + 240 <= DensityUtils.getScreenHeight() / 2 && child.getTop() + 240 >= 0) {
            if (videoView == null) {
                return;
            }
            // An untagged candidate ends the scan without trying later children.
            if (videoView.getTag() == null) {
                return;
            }
            // Plays only tagged items, and only on wifi. Off wifi, the candidate ends the scan
            // without playing.
            if (true && (boolean) videoView.getTag() && NetworkUtils2.isWifiConnected(this)) {
                // If a video is already marked running, nothing new starts and the scan ends here.
                if (!isRunningVideo) {
                    if (videoView != null && !videoView.isPlaying()) {
                        if (isWifiFirst) {
                            ToastHelper.showText("当前为wifi网络，正在自动播放视频");
                            isWifiFirst = false;
                        }
                        videoView.start();
                        isRunningVideo = true;
                    }
                }
            }
        } else {
            // An item outside the upper half clears the running flag before the next child is
            // tried.
            isRunningVideo = false;
            startItem(parent, index + 1);
        }
    }

    /**
     * Unlike hideFirstItem, this only stops a tagged video whose item has moved into the lower
     * half of the screen.
     */
    private void hideLastItem(View child) {
        if (child == null) {
            return;
        }
        AutoPlayVideoView videoView = child.findViewById(R.id.auto_play_video_view);
        if (videoView == null) {
            return;
        }
        if (videoView.getTag() != null && (boolean) videoView.getTag()) {
            if (child.getTop() + 240 > ScreenUtils.getScreenHeight(this) / 2) {
                videoView.stop();
            }
        }
    }

    /**
     * 停止子项中已标记的 {@link AutoPlayVideoView}
     */
    private void hideVideoItemView(View child) {
        // Stops a tagged video regardless of where the item sits; onPause and onStop reach this
        // through hideVideoView.
        if (child == null) {
            return;
        }
        AutoPlayVideoView videoView = child.findViewById(R.id.auto_play_video_view);
        if (videoView == null) {
            return;
        }
        if (videoView.getTag() != null && (boolean) videoView.getTag()) {
            videoView.stop();
        }
    }

    /**
     * Stops the video whatever its tag says.
     */
    private void hideImageVideoItem(View child) {
        if (child == null) {
            return;
        }
        AutoPlayVideoView videoView = child.findViewById(R.id.auto_play_video_view);
        if (videoView != null) {
            videoView.stop();
        }
    }

    /**
     * 顶部 Top 的关闭
     */
    private void dimissTop() {
        // Dismisses only a popup that exists and is showing.
        if (null != mTopPop) {
            if (mTopPop.isShowing()) {
                mTopPop.dismiss();
            }
        }
    }
    // endregion

    // region [Activity Lifecycle]=====================================================================

    public final boolean checkNetAndLoginState() {
        // Same check as the callback overload, but with no callback.
        return ViewUtils.checkNetAndLoginState(null);
    }

    public void onPermissionsCheck() {
    }

    /**
     * 通过反射获取安全显示区域，失败时返回 null
     */
    private Rect reflectSafeInsets(WindowInsets insets) {
        // Looks up the nested class LayoutParamsEx of WindowManagerEx by simple name and calls its
        // getDisplaySafeInsets. Any failure, including a missing class, is logged under TAG and
        // yields null, so callers must handle null.
        try {
            Class clsParent = Class.forName("com.huawei.android.view.WindowManagerEx");
            Class[] clss = clsParent.getDeclaredClasses();
            for (Class cls : clss) {
                if ("LayoutParamsEx".equals(cls.getSimpleName())) {
                    Method enchHolderDeclaredMethod = cls.getDeclaredMethod("getDisplaySafeInsets", WindowInsets.class);
                    if (enchHolderDeclaredMethod != null) {
                        enchHolderDeclaredMethod.setAccessible(true);
                        return (Rect) enchHolderDeclaredMethod.invoke(cls, insets);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getDisplaySafeInsets ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getDisplaySafeInsets NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getDisplaySafeInsets IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getDisplaySafeInsets IllegalArgumentException");
        } catch (Throwable e) {
            Log.e(TAG, "getDisplaySafeInsets Throwable");
        }
        return null;
    }

    /**
     * 设置曲面屏左右边距
     */
    public void setCurvedSurfacePadding(View containerView) {
        // A null view is ignored.
        if (null == containerView) {
            return;
        }

        // Left and right margins become the curved-edge padding, and top and bottom are reset to
        // 0. The cast requires the view's parent to supply margin layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(ScreenUtils.getCurvedPadding(), 0, ScreenUtils.getCurvedPadding(), 0);
            containerView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 通过反射将窗口设置为始终占用屏幕侧边区域
     */
    public void setSideRegionMode() {
        // Wraps the current window attributes in a LayoutParamsEx and calls setDisplaySideMode
        // with the value of its LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS field. On any failure, it only
        // logs.
        try {
            Class clsParent = Class.forName("com.huawei.android.view.WindowManagerEx");
            Class[] clss = clsParent.getDeclaredClasses();
            for (Class cls : clss) {
                if ("LayoutParamsEx".equals(cls.getSimpleName())) {
                    Constructor constructor = cls.getDeclaredConstructor(WindowManager.LayoutParams.class);
                    Method setDisplaySideModeMethod = cls.getDeclaredMethod("setDisplaySideMode", int.class);
                    Field fieldMode = cls.getDeclaredField("LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS");

                    if (constructor != null && setDisplaySideModeMethod != null && fieldMode != null) {
                        //反射开启权限
                        setDisplaySideModeMethod.setAccessible(true);
                        fieldMode.setAccessible(true);
                        setDisplaySideModeMethod.invoke(constructor.newInstance(getWindow().getAttributes()), fieldMode.getInt(cls));
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "setSideRegionMode ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "setSideRegionMode NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "setSideRegionMode IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setSideRegionMode IllegalArgumentException");
        } catch (Throwable e) {
            Log.e(TAG, "setSideRegionMode Throwable");
        }
    }

    public void addCreateListener(DialogCallbacks.Callback callback) {
        // Adds to destroyListeners, so the callback runs once, during onDestroy.
        destroyListeners.add(callback);
    }

    public void addAttachListener(DialogCallbacks.Callback callback) {
        // Runs on the next onAttachedToWindow and is then dropped; a callback added after
        // attachment waits for another attach.
        attachListeners.add(callback);
    }

    public void addDetachListener(DialogCallbacks.Callback callback) {
        // Runs once when the window detaches, then is dropped.
        detachListeners.add(callback);
    }

    public void addSsoHandler(SsoHandler handle) {
        // Results reaching onActivityResult are forwarded to registered SSO handlers until
        // onDestroy clears them.
        activityResultHelper.addSsoHandler(handle);
    }

    public void addStopListener(DialogCallbacks.Callback callback) {
        // Runs on every onStop until onDestroy clears the group.
        stopListeners.add(callback);
    }

    public void addPauseListener(DialogCallbacks.Callback callback) {
        // Runs on every onPause until onDestroy clears the group.
        pauseListeners.add(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The framework and fragments see the result first; registered handlers get it afterwards.
        activityResultHelper.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared right after dispatch, so each attach callback fires once.
        attachListeners.dispatch();
        attachListeners.clear();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All page setup, including setContentView and the init hooks, finishes before the window
        // and insets handling below.
        setupActivity(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // 处理刘海屏
        View decorView = getWindow().getDecorView();
        // Cut-out handling is delegated to SafeInsetsListener, which holds this activity.
        decorView.setOnApplyWindowInsetsListener(new SafeInsetsListener(this));
        // Display-side mode is applied only on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.applyDisplaySideMode(getWindow(), true);
        }
        // Makes the first onResume after creation run broadcastNetworkState once.
        pendingNetCheck = true;
    }

    /**
     * 页面初始化：登记页面、注册事件总线、读取 Intent 参数并初始化视图与数据
     *
     * @param savedInstanceState 保存的状态
     */
    public void setupActivity(@Nullable Bundle savedInstanceState) {
        // Order matters: the tracker and bus come first. The layout must be set before extras,
        // action bar and views are initialised, and initTop must follow initView.
        ActivityTracker.getManager().addActivity(this, savedInstanceState);
        registerEventBus();
        lockPortrait();
        generateEventTag();
        configureStatusBar();
        // TAG is only available from this point on.
        TAG = ((Object) this).getClass().getSimpleName();

        // A layout id ≤ 0 skips setContentView so a subclass can supply its content some other
        // way.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }

        Intent intent = getIntent();
        if (intent != null) {
            readEventTag(intent);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                onReadExtras(extras);
            }
        }

        initActionBar();
        initView();
        initTop();  // top 确定 view 初始化，所以在 view 后面
        initData();
    }

    @Override
    public void onDestroy() {
        // Set first, so isDestroyed() already reports true to destroy callbacks.
        isDestroyed = true;
        // Destroy callbacks run once. The other groups and the result dispatcher are then emptied
        // so they no longer hold callbacks.
        destroyListeners.dispatch();
        destroyListeners.clear();
        stopListeners.clear();
        pauseListeners.clear();
        activityResultHelper.clear();

        // Cancels requests tied to this page, removes the bus subscription and releases the click
        // and network helpers before the framework teardown.
        CircleApi.cancelRequest(this);
        unregisterEventBus();
        mClickListener.release();
        NetworkUtils2.release(this);

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // Detach callbacks run before the framework handles detachment, and each runs only once.
        detachListeners.dispatch();
        detachListeners.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // When the fragment back stack holds exactly one entry, Back closes the whole page
            // instead of popping it to an empty screen. Any other count falls through to the
            // default handling.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the page through the overridden finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pause callbacks run first, then tagged list videos are stopped.
        pauseListeners.dispatch();
        hideVideoView();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTracking();

        // initActionBar always stores an ActionbarController, so the title style is reapplied on
        // each resume once that has run.
        if (mActionBar != null && mActionBar instanceof ActionbarController) {
            ((ActionbarController) mActionBar).applyTitleStyle(this);
        }

        // Runs only on the first resume after onCreate, because the flag is cleared here.
        if (pendingNetCheck) {
            broadcastNetworkState();
            pendingNetCheck = false;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    public void onStop() {
        // Stop callbacks run before the flag is set and videos are stopped.
        stopListeners.dispatch();
        isStopped = true;
        hideVideoView();
        super.onStop();
    }

    // endregion

    /**
     * 常用的函数，初始化 ActionBar
     */
    public void initActionBar() {
        // Runs only while no controller is stored, so repeated calls do nothing.
        if (null == mActionBar) {
            // A custom toolbar, when provided, replaces the window's action bar before it is
            // wrapped.
            if (initToolbar() != null) {
                setSupportActionBar(initToolbar());
            }

            // 支持按钮
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Wraps the current bar so the home button and title go through the controller.
                // The title is set only when initTitle returns non-empty text.
                ActionbarController actionBarController = new ActionbarController(this, actionBar);
                actionBarController.setHomeClickListener(new HomeClickListener(this));
                if (!StringUtils.isEmpty(initTitle()))
                    actionBarController.setTitle(initTitle());
                mActionBar = actionBarController;
            }
        }
    }

    /**
     * 供滚动监听调用
     */
    public static void startItemFor(BaseActivity activity, View parent, int index) {
        // Static bridges let the scroll listeners reach the private video and inset helpers.
        activity.startItem(parent, index);
    }

    public static void hideLastItemFor(BaseActivity activity, View child) {
        activity.hideLastItem(child);
    }

    public static void hideFirstItemFor(BaseActivity activity, View child) {
        activity.hideFirstItem(child);
    }

    public static Rect reflectSafeInsetsFor(BaseActivity activity, WindowInsets insets) {
        return activity.reflectSafeInsets(insets);
    }

    /**
     * Has an empty body, so calling it changes nothing.
     */
    public static void setActivityStyle(Activity activity, int style) {
    }

    /**
     * 绑定列表并设置对应的滚动监听
     */
    public void setScrollLintener(View scrollListView) {
        // A RecyclerView gets an added listener, so binding the same list twice adds it twice. An
        // AbsListView has its single listener replaced.
        this.scrollListView = scrollListView;
        if (scrollListView instanceof RecyclerView) {
            ((RecyclerView) scrollListView).addOnScrollListener(onRecyclerScrollListener);
        } else if (scrollListView instanceof AbsListView) {
            ((AbsListView) scrollListView).setOnScrollListener(onAbsListScrollListener);
        }
    }

    // forum data caching------------------------------------------------------------------------

    /**
     * 缓存 Json Object 到文件中
     *
     * @param jsonObject Post 拿到的数据
     * @param path       缓存路径
     * @param suffix     缓存文件名
     */
    public void saveJsonToCache(JSONObject jsonObject, String path, String suffix) {
        // Builds a directory under the app cache dir: for example, path "forum" with suffix "home"
        // writes <cache>/forum/home.json. mkdir creates only one level, so missing parent folders
        // make it fail.
        File cacheDir = new File(getCacheDir(), path);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdir()) {
                Logger5.e("saveJsonImageList mkdir fail ");
            }
        }
        // If the directory still cannot be made, the error is logged and nothing is written.
        if (!cacheDir.isDirectory() || !cacheDir.exists()) {
            Logger5.e("saveJsonImageList cacheDir not exsit ");
        } else {
            String jsonImageListFile = "";
            // If resolving the canonical path throws, the error is printed and the write is still
            // attempted with the file name left unbuilt.
            try {
                String cacheDirPath = cacheDir.getCanonicalPath();
                jsonImageListFile = cacheDirPath + File.separator + suffix + ".json";
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileUtils2.writeJsonToFile(jsonObject, jsonImageListFile);
        }
    }

    /**
     * 读取缓存中的 Json Object 文件
     *
     * @param path   缓存路径
     * @param suffix 缓存文件名
     */
    public JSONObject readJsonFromCache(String path, String suffix) {
        // Uses the same path rule as saveJsonToCache but does not check that the file exists; the
        // result depends on FileUtils2.readJsonFile.
        File cacheDir = new File(getCacheDir(), path);
        String jsonImageListFile = "";
        try {
            String cacheDirPath = cacheDir.getCanonicalPath();
            jsonImageListFile = cacheDirPath + File.separator + suffix + ".json";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileUtils2.readJsonFile(jsonImageListFile);
    }

    public void imageAnim(View image) {

        // Built once and shared by every image passed in: a scale from 1.0 to 1.1 around the
        // centre, lasting 1100 ms after a 500 ms delay, that stays at the end scale.
        if (scaleAnimation == null) {
            int pivotType = Animation.RELATIVE_TO_SELF;
            scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, pivotType, 0.5f, pivotType, 0.5f);
            scaleAnimation.setDuration(1100);
            scaleAnimation.setStartOffset(500);
            scaleAnimation.setFillAfter(true);
        }

        // Each call installs a new listener, replacing the one set by the previous call.
        scaleAnimation.setAnimationListener(new ScaleAnimationListener(this));
        // Starts only when the view has no animation attached, so repeated calls do not restart
        // it.
        if (image.getAnimation() == null) {
            image.startAnimation(scaleAnimation);
        }
    }

    public void postMainRunnable(Runnable r, long delay) {
        // A new main-looper Handler is made per call. A delay of zero or less posts the runnable
        // without a delay.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        if (delay > 0) {
            mainThreadHandler.postDelayed(r, delay);
        } else {
            mainThreadHandler.post(r);
        }
    }

    /**
     * 结束下拉刷新与加载更多
     * @param smartRefreshLayout 刷新视图控件
     */
    public void finishRefreshAndLoad(SmartRefreshLayout smartRefreshLayout) {
        // Does nothing once the page is destroyed. Otherwise it ends only the refresh or load-more
        // that is currently running.
        if (isDestroyed()) {
            return;
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }

    }
}
