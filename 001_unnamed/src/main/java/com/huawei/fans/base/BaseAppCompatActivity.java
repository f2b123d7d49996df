/*
 * Abstract base activity that runs a fixed setup sequence inside onCreate and undoes the same
 * pieces in onDestroy. The sequence is activity tracking, event-bus registration, portrait lock,
 * event tag, status bar, layout, intent extras and action bar, then the subclass hooks initView,
 * initTop and initData. Subclasses plug in through abstract and overridable hooks rather than the
 * lifecycle methods themselves. Three callback lists let other objects run code on pause, stop and
 * destroy, and a result dispatcher forwards onActivityResult to registered handlers. An event tag
 * read from the launching intent lets this screen post a closing event back to its launcher.
 */
package com.huawei.fans.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;

import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountCallback;
import unnamed.ActivityResultDispatcher;
import unnamed.CircleApi;
import unnamed.DialogCallbacks;
import org.greenrobot.eventbus.Subscribe;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ActivityTracker;
import unnamed.Logger5;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.WidgetClickListener;
import unnamed.NetworkUtils2;
import unnamed.TopButtonPopup;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.ThemeHelper;

public abstract class BaseAppCompatActivity extends BaseStatisticsAppCompatActivity implements
        View.OnClickListener {

    /**
     * Intent extra key under which a launching screen passes its event tag; readIntentExtras
     * copies it into intentEventTag.
     */
    public static final String EVENT_TAG_EXTRA = "event_tag";

    /**
     * Set by generateEventTag during initialize; the prefix is the same for every subclass, so
     * only the millisecond timestamp tells two screens apart.
     */
    public String eventTag;

    /**
     * Tag received from the launching screen, or null when the intent carried none;
     * postEventAndFinish sends it back in its closing event.
     */
    public String intentEventTag;

    public String TAG;

    public ActionBar mActionBar;

    public TopButtonPopup.ScrollToTopListener mList2TopListener;

    /**
     * Set at the very start of onDestroy and OR-ed into isDestroyed, so checks made while teardown
     * callbacks run already see true.
     */
    public boolean isDestroyed;

    /**
     * Set after initialize in onCreate and cleared by the first onResume, so the network broadcast
     * runs once per creation rather than on every resume.
     */
    public boolean pendingNetCheck = false;

    /**
     * True from onStop until the next onStart.
     */
    public boolean isStopped;

    /**
     * Dispatched once from onDestroy, after which this list and the stop and pause lists are all
     * emptied.
     */
    public final DialogCallbacks destroyCallbacks = new DialogCallbacks();

    public final DialogCallbacks stopCallbacks = new DialogCallbacks();

    public final DialogCallbacks pauseCallbacks = new DialogCallbacks();

    public final ActivityResultDispatcher activityResultHelper = new ActivityResultDispatcher();

    /**
     * 控件点击
     *
     * @param view 控件
     */
    public abstract void widgetClick(View view);

    /**
     * 需要时请同时重写
     * {@link #getOverAll()}
     * {@link #getSkewX()}
     * {@link #getSkewY()}
     */
    public void initTop() {
        // getOverAll is called twice here, so an override should return the same view on each
        // call; null means no popup is built.
        if (getOverAll() != null) {
            // mList2TopListener is passed by value at construction, so a subclass must assign it
            // before initTop runs, for example in initView.
            new TopButtonPopup(this, getOverAll(), getSkewX(),
                    getSkewY(), mList2TopListener);
        }
    }

    /**
     * 子类覆写此方法返回view，返回null时不处理
     */
    public View getOverAll() {
        return null;
    }

    public int getSkewX() {
        // Default offsets passed unchanged to TopButtonPopup; override them together with
        // getOverAll.
        return -1;
    }

    public int getSkewY() {
        return -1;
    }


    /**
     * init view
     */
    public abstract void initView();

    /**
     * init data
     */
    public abstract void initData();

    /**
     * 设置标题,继承类可对其进行覆写
     *
     * @return 标题文本，如果返回null，不设置
     */
    public String initTitle() {
        return null;
    }

    /**
     * @param bundle intent中的extras
     */
    public void onExtrasLoaded(Bundle bundle) {
    }

    /**
     * get activity layoutId, return 0 means nothing set
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    public void lockPortrait() {
        // 锁定手机的方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide against, so nothing is done.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup happens inside initialize, so a subclass needing work before the hooks can
        // override it and call super.
        initialize(savedInstanceState);

        pendingNetCheck = true;
    }

    public void initialize(@Nullable Bundle savedInstanceState) {

        // Added to the tracker before anything else; removal happens in finish, not in onDestroy.
        ActivityTracker.getManager().addActivity(this, savedInstanceState);

        // useEventBus is read here, before the layout and hooks, so its override must not depend
        // on state set later in this method.
        registerEventBus();

        lockPortrait();

        generateEventTag();

        initStatusBar();

        TAG = BaseAppCompatActivity.class.getSimpleName();

        // An id of 0 or less skips setContentView, letting a screen without a layout still use the
        // hooks.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }

        final Intent intent = getIntent();
        if (intent != null) {
            // readIntentExtras always runs for a non-null intent; onExtrasLoaded only when the
            // extras bundle is non-null.
            readIntentExtras(intent);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                onExtrasLoaded(bundle);
            }
        }

        // Runs after the extras are read, so initTitle can use values taken from the intent.
        initActionBar();

        // initTop follows initView so getOverAll can return a view created there; initData runs
        // last.
        initView();
        initTop();
        initData();
    }

    public void initStatusBar() {
        ThemeHelper.setEmuiHoloTheme(this);
    }


    /**
     * register bus
     * <p>
     * 子类如果使用了eventbus，则需要重写此方法，返回true
     */
    public boolean useEventBus() {
        return false;
    }

    public void registerEventBus() {
        // register event
        if (useEventBus()) {
            BusFactory.getBus().register(this);
        }
    }

    private void unregisterEventBus() {
        if (useEventBus()) {
            BusFactory.getBus().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    public void onStop() {
        // Callbacks run before isStopped flips and before super.onStop.
        stopCallbacks.dispatch();
        isStopped = true;
        super.onStop();
    }

    public boolean isStoppedState() {
        return isStopped;
    }

    @Override
    public void onDestroy() {
        // Flag is set first so isDestroyed reports true to the destroy callbacks dispatched next.
        isDestroyed = true;

        // 执行销毁操作
        destroyCallbacks.dispatch();
        // Emptying the lists and the result handlers means nothing registered runs again or stays
        // reachable from this activity.
        destroyCallbacks.clear();
        stopCallbacks.clear();
        pauseCallbacks.clear();
        activityResultHelper.clear();

        CircleApi.cancelRequest(this);
        unregisterEventBus();

        // From here on onClick must not be reached, since it calls through this now-null listener.
        mClickListener = null;

        NetworkUtils2.release(this);
        super.onDestroy();

    }

    @Override
    public void finish() {
        // An activity the system destroys without finish being called is not removed from the
        // tracker here.
        ActivityTracker.getManager().removeActivity(this);
        super.finish();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);

        if (extras != null) {
            intent.putExtras(extras);
        }

        startActivity(intent);
    }

    /**
     * Null extras are skipped; setClass targets the same component as the Intent constructor used
     * in startActivity.
     */
    public void launchActivityForResult(Class<?> cls, Bundle extras, int requestCode) {

        final Intent intent = new Intent();
        intent.setClass(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }

        startActivityForResult(intent, requestCode);
    }

    public final void finishWithResultCode(int resultCode) {
        finishWithResult(resultCode, null);
    }

    /**
     * With null data only the result code is set; finish follows in both cases.
     */
    public final void finishWithResult(int resultCode, Intent data) {

        if (data != null) {
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }

        finish();
    }

    public final boolean checkNetAndLoginState() {
        return checkNetAndLoginState(null);
    }

    public final boolean checkNetAndLoginState(AccountCallback accountCallback) {
        // Delegates entirely to ViewUtils; the no-argument overload passes a null callback.
        return ViewUtils.checkNetAndLoginState(accountCallback);
    }

    @Override
    public ActionBar getSupportActionBar() {
        // Once initActionBar has wrapped the bar in an ActionbarController, callers get that
        // wrapper instead of the platform bar.
        ActionBar bar = mActionBar;
        if (bar != null) {
            return bar;
        }
        return super.getSupportActionBar();
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    public void finishSelf() {
        finish();
    }

    public void initActionBar() {
        // Runs only once per activity, and does nothing when getSupportActionBar returns null, for
        // example with a theme that has no action bar.
        if (mActionBar == null) {
            ActionBar bar = getSupportActionBar();

            if (bar == null) {
                return;
            }

            ActionbarController abController = new ActionbarController(this, bar);
            abController.setHomeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // initTitle is called twice, so an override should return the same text each time;
            // null or empty leaves the title untouched.
            if (!StringUtils.isEmpty(initTitle())) {
                abController.setTitle(initTitle());
            }
            mActionBar = abController;
        }
    }

    /**
     * Generic shorthand for findViewById; the type is inferred at the call site, so a wrong target
     * type fails there with a ClassCastException.
     */
    public <T extends View> T $(int resId) {
        return super.findViewById(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void onPermissionsCheck() {

    }

    /**
     * 读取intent中的intentEventTag
     *
     * @param intent
     */
    public void readIntentExtras(Intent intent) {
        try {
            // Any exception is caught and printed, leaving intentEventTag unchanged.
            intentEventTag = intent.getStringExtra(EVENT_TAG_EXTRA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void generateEventTag() {
        // Example: a creation at 5000 ms gives the fully qualified name of BaseAppCompatActivity
        // followed by 5000.
        eventTag = BaseAppCompatActivity.class.getName() + System.currentTimeMillis();
    }


    public final void postEventAndFinish() {
        // Wraps the launcher's tag, which is null if none was passed, in a ForumEvent inside an
        // Event, posts it on the bus and then finishes.
        final String eventTag = getIntentEventTag();
        final ForumEvent recordEvent = new ForumEvent<>(eventTag);
        final Event closeDetail = new Event(1064961);
        closeDetail.setData(recordEvent);
        BusFactory.getBus().post(closeDetail);
        finish();
    }

    public String getEventTag() {
        return eventTag;
    }

    public final String getIntentEventTag() {
        return intentEventTag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title style is reapplied on every resume, but only for the ActionbarController built in
        // initActionBar.
        if (mActionBar != null) {
            if (mActionBar instanceof ActionbarController) {
                ((ActionbarController) mActionBar).applyTitleStyle(this);
            }
        }
        // Consumes the flag from onCreate, so this runs on the first resume after each creation.
        if (pendingNetCheck) {
            broadcastNetworkState();
            pendingNetCheck = false;
        }
    }

    @Override
    public void onPause() {
        pauseCallbacks.dispatch();
        super.onPause();
    }

    public void broadcastNetworkState() {
        Intent i = getIntent();
        Logger5.log("BaseActivity processSaveNet activity " + i.toString());
        String activityType = i.getStringExtra("type");
        Logger5.log("BaseActivity processSaveNet type " + activityType);
        // Screens launched with type "minesettings", in any letter case, never send the broadcast.
        if (activityType != null && activityType.equalsIgnoreCase("minesettings")) {
            return;
        }
        ConnectivityManager mCm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mCm == null) {
            Logger5.log("couldn't get connectivity manager");
            return;
        }
        NetworkInfo[] nis = mCm.getAllNetworkInfo();
        boolean netConnected = false;
        if (nis != null) {
            // netConnected becomes true if any listed network is CONNECTED; the loop does not stop
            // at a match and logs once per connected network.
            for (int index = 0; index < nis.length; index++)
                if (nis[index].getState() == NetworkInfo.State.CONNECTED) {
                    Logger5.log("network is available");
                    netConnected = true;
                }
        }

        boolean wifiConnected = false;
        // wifiConnected is only logged; whether the broadcast goes out depends on netConnected
        // alone.
        if (mCm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
            wifiConnected = mCm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnectedOrConnecting();

        // The broadcast carries no extras and, through LocalBroadcastManager, reaches only
        // receivers inside this app's process.
        if (netConnected) {
            Logger5.log("nBaseActivity processSaveNet netConnected " + netConnected + " wifiConnected " + wifiConnected);
            Intent network = new Intent("android.intent.action.fansavenet");
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
                    .getInstance(this);

            if (mLocalBroadcastManager != null)
                mLocalBroadcastManager.sendBroadcast(network);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With exactly one back-stack entry, back finishes the activity; zero or several entries
        // fall through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 主线程接收EventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event event) {
        // Null events are dropped; these subscribers are registered only when useEventBus returns
        // true.
        if (null == event) {
            return;
        }
        receiveEvent(event);
    }

    /**
     * 主线程接收EventBus的StickyEvent
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusMain(Event event) {
        if (null == event) {
            return;
        }
        receiveStickyEvent(event);
    }

    /**
     * Empty hooks for subclasses, reached on the main thread through the subscribers above.
     */
    public void receiveEvent(Event event) {

    }

    public void receiveStickyEvent(Event event) {
    }


    public void endRefreshAndLoad(SmartRefreshLayout refreshLayout) {
        // After destroy the layout is left alone; otherwise refresh and load-more are each
        // finished if running, and both can be.
        if (isDestroyed()) {
            return;
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public boolean isDestroyed() {
        // Also true once onDestroy has set the local flag.
        return super.isDestroyed() || isDestroyed;
    }

    public void addDestroyCallback(DialogCallbacks.Callback delegate) {
        // Callbacks added after onDestroy has cleared the lists are never dispatched.
        destroyCallbacks.add(delegate);
    }

    public void addStopCallback(DialogCallbacks.Callback delegate) {
        stopCallbacks.add(delegate);
    }

    public void addPauseCallback(DialogCallbacks.Callback delegate) {
        pauseCallbacks.add(delegate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the dispatcher passes the same request code, result code and data
        // to its handlers.
        activityResultHelper.dispatchResult(requestCode, resultCode, data);
    }


    /**
     * Sso callback should respond to onActivityResult
     *
     * @param ssoHandler SsoHandler
     */
    public void handleSsoCallback(SsoHandler ssoHandler) {
        // Registered with the dispatcher so the handler receives the result later delivered to
        // onActivityResult.
        activityResultHelper.addSsoHandler(ssoHandler);
    }

    /**
     * 延时执行Runnable
     *
     * @param r
     * @param delayMillis 毫秒
     */
    public void postMainRunnable(Runnable r, long delayMillis) {
        // A new main-looper Handler per call; a delay of zero or less posts immediately, and
        // posted runnables are not removed when the activity is destroyed.
        Handler mHandler = new Handler(Looper.getMainLooper());
        if (delayMillis > 0) {
            mHandler.postDelayed(r, delayMillis);
        } else {
            mHandler.post(r);
        }
    }

    /**
     * 统一控制的点击事件
     */
    public View.OnClickListener mClickListener = new WidgetClickListener(this);

    @Override
    public void onClick(View v) {
        mClickListener.onClick(v);
    }

    /**
     * 获取自身引用
     */
    public final BaseAppCompatActivity getBaseActivity() {
        return this;
    }
}
