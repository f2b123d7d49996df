/*
 * Main screen activity that hosts one main fragment, routes incoming intents to the right page,
 * and shows a banner while the device is offline. On creation it checks the app signature, stores
 * the launch intent, and passes it through a chain of intent processors; the first processor that
 * accepts the intent wins. It then registers a connectivity receiver and adds the fragment.
 * Network changes arrive from that receiver or from the event bus and end up in updateNetTip,
 * which inflates the offline banner on first need. Permission results and the honor-app listener
 * drive downloads and a progress dialog. The static methods at the end forward to private members
 * so that helper objects built with this activity can use them.
 */
package com.huawei.fans;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.toX.HonorBean;
import com.huawei.fans.widget.MsgView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringUtils;
import unnamed.PermissionHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PageHelper;
import unnamed.ActivityTracker;
import unnamed.PushManager;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.NetworkUtils;
import unnamed.ExitOnDismissListener;
import unnamed.IntentProcessor;
import unnamed.DismissTimeoutRunnable;
import unnamed.NetworkSettingClickListener;
import unnamed.PermissionRequest;
import unnamed.AgreeOfHonorLinkHandler;
import unnamed.ForumLinkHandler;
import androidx.annotation.NonNull;
import unnamed.DeviceUtils;
import unnamed.TopicLinkHandler;
import unnamed.ExportDeepLinkHandler;
import unnamed.NotificationLinkHandler;
import unnamed.IntelligentAssistantRouter;
import unnamed.TrackHelper;
import unnamed.OpenPathRouter;
import unnamed.RefreshController;
import unnamed.HonorAppManager;
import unnamed.PetalShopLinkHandler;
import unnamed.MainFragmentRefreshRunnable;
import unnamed.PlateDetailsRoute;
import unnamed.FansActivityRunnable;
import unnamed.BetaDeepLinkHandler;
import unnamed.WhiteHostCallback;
import unnamed.CircleApi;
import unnamed.ActivityLinkHandler;
import unnamed.LotteryBackgroundCallback;
import unnamed.ShareIntentRouter;
import unnamed.OpenUrlRunnable;
import unnamed.HonorAgreeDialog;
import unnamed.FansPreferences;
import unnamed.VideoLinkHandler;
import unnamed.DialogOkListener;
import unnamed.AssistantLinkHandler;
import unnamed.DialogDismissCallback2;
import unnamed.CommunityLinkHandler;
import unnamed.LoadInstallRemindDialog;
import unnamed.SmallVideoDeepLinkHandler;
import unnamed.ProtocolSignManager;
import unnamed.WebActivityLinkHandler;
import unnamed.DialogUtils;
import unnamed.ViewUtils;
import unnamed.LoadingDialog;
import unnamed.AnalyticsHelper;

public class HwFansActivity extends BaseActivity {

    /**
     * Bottom tab position, set from the data of event 1069107 in receiveEvent; onKeyDown posts an
     * event on the first back press only when this is 1 and the fragment reports position 0.
     */
    public int position;
    public static final String TAG_BASE = "HwFansActivity";
    /**
     * Static, so one value is shared by every instance and kept until the process ends; its
     * initial 0 makes the first back press always show the toast.
     */
    public static long lastBackPressTime;


    /**
     * A single listener shared by both the text and icon views of the offline banner; both views
     * open the network settings page.
     */
    public View.OnClickListener networkSettingClickListener = new NetworkSettingClickListener(this);

    /**
     * Both remind dialogs are stored and read only through the static setters and getters below.
     */
    public LoadInstallRemindDialog primaryRemindDialog;
    public LoadInstallRemindDialog secondaryRemindDialog;

    public HonorAgreeDialog honorAgreeDialog;

    /**
     * Set through setHonorBean; permission codes five and six return early while it is null, and
     * updateBadge dismisses the loading dialog while it is null.
     */
    public HonorBean honorBean;
    public LoadingDialog loadingDialog;
    public ProtocolSignManager warrantyCardManager;
    /**
     * Assigned only when the fragment manager has no fragments in onCreate; otherwise it stays
     * null, and refreshMainFragment and the back-press event then do nothing.
     */
    public MainFragment mFragment;
    /**
     * Holds the latest intent from onCreate or onNewIntent, so the default permission branch
     * re-dispatches the most recent one.
     */
    public Intent mIntent;
    public PageHelper pageHelper;
    public boolean pushToFocus = false;


    /**
     * CODE_FOUR is matched as an activity result code; CODE_THREE, CODE_FIVE and CODE_SIX are
     * matched in onRequestPermissionsResult, and any other request code falls into its default
     * branch.
     */
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    /**
     * Fallback action used by openSettings below Android O.
     */
    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";
    /**
     * One worker thread per process, shared by all instances and started in the static initializer
     * before any handler is built on it.
     */
    public static final HandlerThread M_WORKER_THREAD = new HandlerThread(TAG_BASE);

    /**
     * Runs OpenUrlRunnable jobs; it is bound to the main looper instead if the worker looper is
     * unavailable.
     */
    public static Handler M_WORKER_HANDLER;
    public static final Handler M_MAIN_HANDLER;

    /**
     * Tab index passed to selectTab; -1 until an intent that targets this activity carries
     * "export_main_index".
     */
    public int mainIndex = -1;

    static {

        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive and otherwise waits until the looper exists.
        M_WORKER_THREAD.start();
        if (null != M_WORKER_THREAD.getLooper()) {
            M_WORKER_HANDLER = new Handler(M_WORKER_THREAD.getLooper());
        } else {
            M_WORKER_HANDLER = new Handler(Looper.getMainLooper());
        }

        M_MAIN_HANDLER = new Handler(Looper.getMainLooper());

    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String initTitle() {
        return "";
    }

    /**
     * 接收EventBus事件
     */
    @SuppressWarnings("deprecation")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(final Event event) {
        // The event data is cast to int, so the sender must post an Integer with this code.
        if (event.getCode() == 1069075) {
            // 未读消息数量
            int newMessageNum = (int) event.getData();//得到的的消息数量
            // Zero and negative counts both clear the badge; setBadgeCount also clamps negative
            // values to 0.
            if (newMessageNum > 0) {
                setBadgeCount(this, newMessageNum);
            } else {
                setBadgeCount(this, 0);
            }

        } else if (event.getCode() == 1069093) {
            // 刷新网络提示
            final boolean isNetworkAvailable =
                    NetworkUtils.hasNetworkConnection(HwFansApplication.getContext());
            updateNetTip(isNetworkAvailable);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void initActionBar() {
        super.initActionBar();

        // The action bar is hidden, so this screen shows only its own layout; the null check
        // covers a base class that created no bar.
        if (null != mActionBar) {
            mActionBar.hide();
        }
    }

    @Override
    public void widgetClick(final View v) {
    }

    @Override
    public void initData() {
        // The white-host request, the lottery background request and the honor info query are all
        // started here; their results come back through the callback objects.
        getWhiteHost();
        requestInitialPermission();//权限
        HonorAppManager.queryHonorInfo(this, honorCallback);
    }

    @Override
    public void initView() {
        // Cached here; updateNetTip looks the stub up again if it is still null when a network
        // event comes first.
        this.netTipStub = (ViewStub) findViewById(R.id.net_tip);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger5.Default.i("requestCode  " + requestCode + "  requestCode  " + requestCode);
        // Only a successful CODE_FOUR result deletes the honor app and stops future reminders, and
        // only while it is available.
        if (requestCode == CODE_FOUR && resultCode == RESULT_OK) {
            if (HonorAppManager.isHonorAvailable()) {
                HonorAppManager.deleteHonorApp();
                HonorAppManager.markUnRemindAgain();

            }
        }
    }

    /**
     * 在工作线程中执行
     *
     * @param url url地址
     */
    private void runOnWorker(final String url) {
        // The runnable runs on the worker thread, or on the main thread when the worker looper
        // could not be obtained.
        M_WORKER_HANDLER.post(new OpenUrlRunnable(this, url));
    }

    private void initStartupHelper() {
        // Created during onCreate after the intent has been dispatched; it is skipped when the
        // signature check fails.
        this.warrantyCardManager = new ProtocolSignManager(this);
        this.warrantyCardManager.checkAgreement();
    }

    /**
     * 校验签名，失败时弹出提示
     *
     */

    private boolean verifySignature() {
        // A valid signature returns at once without building a dialog.
        if (DeviceUtils.isSignatureValid()) {
            return true;
        }
        showSignatureWarning(getString(R.string.signature_verify_fail_warning_msg));
        return false;
    }

    /**
     * 签名校验失败的提示框，10秒后自动关闭
     *
     */

    private void showSignatureWarning(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.signature_verify_fail_warning_title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogOkListener(this));
        // Created without a looper argument, so it uses the calling thread's looper; from onCreate
        // that is the main thread.
        final Handler dialogCloseDelay = new Handler();
        AlertDialog dialog =alertDialogBuilder.create();
        addCreateListener(new DialogDismissCallback2(this,dialog,dialogCloseDelay));
        // Every way the dialog closes, whether OK, timeout or the user, goes through this
        // listener.
        dialog.setOnDismissListener(new ExitOnDismissListener(this));
        // 1000 * 10 ms gives the 10-second auto-close described above.
        dialogCloseDelay.postDelayed(new DismissTimeoutRunnable(this, dialog), 1000 * 10);
        dialog.show();
    }



    @Override
    public void onReadExtras(final Bundle extras) {
        super.onReadExtras(extras);
        // Stores the inverse of "needInitNotification"; when the key is missing, getBoolean
        // returns false and the flag is set to true.
        FansPreferences.getInstance().setMyNameFlag("notreadmessage_remind", !extras.getBoolean("needInitNotification",
                false));
        Logger5.log("mNeedInitNotification = " + !extras.getBoolean("needInitNotification",
                false));
    }

    /**
     * 系统权限申请
     */

    private void requestInitialPermission() {

        CircleApi.getLotteryBg(this,new LotteryBackgroundCallback(this));

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded before the switch so the shared handler sees every result, including the cases
        // below that return early.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        switch (requestCode) {
            case CODE_THREE:
                // Marked installed whatever was granted; the honor callback runs only when every
                // permission was granted.
                HonorAppManager.setHonorInstalled(true);
                if (PermissionHelper.allGranted(permissions, grantResults)) {
                    honorCallback.onComplete();
                }
                break;
            case CODE_FIVE:
                if (PermissionHelper.allGranted(permissions, grantResults)) {
                    // Returning here skips the download but has the same effect as the break.
                    if (null == honorBean) {
                        return;
                    }
                    // Cases five and six differ only in the boolean passed to downloadHonorApp.
                    HonorAppManager.downloadHonorApp(this, honorBean.getHonorurl(), false, honorCallback);
                }
                break;
            case CODE_SIX:
                if (PermissionHelper.allGranted(permissions, grantResults)) {
                    if (null == honorBean) {
                        return;
                    }
                    HonorAppManager.downloadHonorApp(this, honorBean.getHonorurl(), true, honorCallback);
                }
                break;
            default:
                // Requires every requested permission to be granted and no storage permission to
                // be denied; the saved intent is then routed again and the tab reselected.
                if (PermissionHelper.allGranted(permissions, grantResults) && !PermissionHelper.hasDeniedPermissions(this,
                        PermissionHelper.getStoragePermissions())) {
                    dispatchIntent(mIntent);
                    refreshMainFragment();
                }
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // With no launch intent there is nothing to route, so the activity closes.
        if (null == intent) {
            finish();
            return;
        }

        // On failure the method stops here, leaving the warning dialog up; mIntent, the receiver
        // and the fragment are then never set up.
        if (!verifySignature()) {
            return;
        }

        mIntent = intent;

        PushManager.getToken();

        // Dispatched before the fragment is added so that applyExportExtras can set mainIndex
        // before refreshMainFragment uses it at the end.
        dispatchIntent(mIntent);

        registerConnectivityReceiver();
        initStartupHelper();

        // After recreation the fragment manager already holds the restored fragment, so a second
        // one is not added.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            mFragment = MainFragment.newInstance();

            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, mFragment, "MAIN")
                    .commit();
        }
        /****底部导航栏颜色***/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }

        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        refreshMainFragment();
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * 更新从外部收到的信息
     *
     * @param intent 外部的意图
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Replaced before dispatching so that a later permission grant re-dispatches this intent
        // and not the launch one.
        mIntent = intent;
        dispatchIntent(mIntent);
        refreshMainFragment();
    }

    @Override
    public void onDestroy() {

        HonorAppManager.setPending(ScreenUtils.getUid(), false);
        // Safe to reach even when onCreate returned before registering, because
        // unregisterConnectivityReceiver checks for null.
        unregisterConnectivityReceiver();
        super.onDestroy();

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only a back key-down is consumed here; every other key or action goes to the superclass.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        long lastTime = System.currentTimeMillis();
                        // Example: with lastBackPressTime 10,000, a press at 11,500 gives 9,500 >=
                        // 10,000, which is false, so the app closes; a press at 12,500 gives
                        // 10,500 >= 10,000 and only shows the toast again.
                        if ((lastTime - 2000) >= lastBackPressTime) {
                            // 第一次点击，播放出去提示消息

                            Toast.makeText(this, "再按一次退出应用", 2000).show();

                            if (mFragment != null && position == 1 && mFragment.getPosition() == 0) {
                                Event event1 = new Event<>(17895713);
                                BusFactory.getBus().post(event1);
                            }
                            // 记录当前点击时间，以待下次对比
                            lastBackPressTime = lastTime;
                        } else {
                            AnalyticsHelper.trackDetail(null,
                                    TrackHelper.EcTypes.CLICK, null, "closeapp");
                            // 移除所有缓存Fragment
                            getSupportFragmentManager().getFragments().clear();
                            // Closes every activity the tracker holds, not only this one.
                            ActivityTracker.getManager().finishAll();
                            // 关闭应用，并释放所有资源

                        }
                        // Both branches consume the key, so the superclass never runs its own back
                        // handling here.
                        return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read by the connectivity receiver, which fetches the push token on reconnect only after
        // the first resume.
        resumed2 = true;
        PushManager.fetchTokenIfReady();
        final boolean isNetworkAvailable =
                NetworkUtils.hasNetworkConnection(HwFansApplication.getContext());
        updateNetTip(isNetworkAvailable);

    }

    @Override
    public void receiveEvent(final Event event) {

        switch (event.getCode()) {
            case 16777218:
                // Delay 0 queues the runnable on the main thread through the base class instead of
                // running it inline.
                postMainRunnable(new MainFragmentRefreshRunnable(this),
                        0);
                break;
            case 1069105:
                postMainRunnable(new FansActivityRunnable(this),
                        0);
                break;
            case 1069107:
                // Cast to int, so the sender must post an Integer.
                position = (int) event.getData();//底部标签栏的位置
                break;
            default:
                break;
        }
    }

    private void registerConnectivityReceiver() {
        // The receiver's constructor records the current network state, so its first broadcast is
        // compared against the state at registration.
        connectivityReceiver = new ConnectivityChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    private void unregisterConnectivityReceiver() {
        // Clearing the field after unregistering means a second call does nothing.
        if (null != connectivityReceiver) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    public ConnectivityChangeReceiver connectivityReceiver;

    public ViewStub netTipStub;
    public RelativeLayout netTipLayout;
    public TextView failNetTip;
    /**
     * Set in onResume and read by the receiver and hasResumed.
     */
    public boolean resumed2;

    /**
     * 更新网络改变的画面
     *
     * @param currentIsAvailable 当前网络是否可用
     */
    private void updateNetTip(final boolean currentIsAvailable) {

        // The stub may still be null if a network event arrives before initView has run.
        if (null == this.netTipStub) {
            this.netTipStub = (ViewStub) findViewById(R.id.net_tip);
        }

        // 没有网络提示框并且不需要显示的情况，退回
        if ((null == this.netTipLayout && currentIsAvailable)) {
            return;
        }

        // 如果提示布局为空，加载布局，同时添加监听事件
        if (null == this.netTipLayout) {
            // A ViewStub can be inflated only once, so the inflated layout is kept and this branch
            // runs only while netTipLayout is null.
            this.netTipLayout = (RelativeLayout) this.netTipStub.inflate();

            this.netTipLayout.findViewById(R.id.tv_network_setting)
                    .setOnClickListener(this.networkSettingClickListener);
            this.netTipLayout.findViewById(R.id.iv_network_setting)
                    .setOnClickListener(this.networkSettingClickListener);
            this.failNetTip = (TextView) this.netTipLayout.findViewById(R.id.failnet_tip);
            this.failNetTip.setText(getResources().getString(R.string.fans_network_try_again));
        }

        // 如果有网络就隐藏图层,没有网络就显示图层
        if (currentIsAvailable) {
            // Visibility is changed only on a real transition, so "no net" is logged once per loss
            // and not on every event.
            if (this.netTipLayout.getVisibility() == View.VISIBLE) {
                this.netTipLayout.setVisibility(View.GONE);
            }
        } else {
            if (this.netTipLayout.getVisibility() == View.GONE) {

                Logger5.log("no net");

                this.netTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换主页标签
     */
    private void refreshMainFragment() {
        // Passes -1 when no intent has supplied an export index.
        if (mFragment != null) mFragment.selectTab(mainIndex);
    }

    /**
     * 用指定的处理者处理外部意图
     *
     * @param intent 意图
     * @param beTracked 意图处理者
     * @return 意图被处理时返回true
     */
    private boolean routeIntent(final Intent intent, final IntentProcessor beTracked) {

        // Two steps: prepareIntent turns the external intent into a target, then
        // prepareFallbackIntent checks or replaces it; a null from either means this processor
        // declines, and dispatchIntent tries the next one.
        final Intent newIntent = beTracked.prepareIntent(intent, getApplicationContext());
        if (null == newIntent) {
            return false;
        }

        final Intent checkedIntent = beTracked.prepareFallbackIntent(newIntent,
                getApplicationContext());

        if (null == checkedIntent) {
            return false;
        }

        // 目标为本页面时只读取参数，否则启动目标页面
        if (!HwFansActivity.class.getName().equals(checkedIntent.getComponent().getClassName())) {

            // 需要登录时先检查网络和登录状态
            if (!beTracked.isAvailable() || checkNetAndLoginState()) {
                startActivity(checkedIntent);
            }
            return true;
        } else {
            applyExportExtras(beTracked, checkedIntent);
            return true;
        }
    }

    /**
     * 外部意图的总处理方法，这里处理各种外部传入的各种路由指示
     *
     * @param intent 意图
     * @return 有处理者处理了意图时返回true
     */
    private boolean dispatchIntent(final Intent intent) {


        // 先检查启动意图，处理后返回true
        if (handleLaunchIntent(intent)) return true;

        // 依次交给各处理者，第一个处理成功的返回true
        if (routeIntent(intent, new ExportDeepLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new OpenPathRouter())) {
            return true;
        } else if (routeIntent(intent, new PlateDetailsRoute())) {
            return true;
        } else if (routeIntent(intent, new SmallVideoDeepLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new BetaDeepLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new ActivityLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new ForumLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new TopicLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new PetalShopLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new NotificationLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new IntelligentAssistantRouter())) {
            return true;
        } else if (routeIntent(intent, new WebActivityLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new VideoLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new AssistantLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new AgreeOfHonorLinkHandler())) {
            return true;
        } else if (routeIntent(intent, new CommunityLinkHandler())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取目标为本页面的意图中的参数
     *
     * @param processor 处理该意图的处理者
     * @param intent    意图
     */
    private void applyExportExtras(final IntentProcessor processor, final Intent intent) {
        String exportSource = intent.getStringExtra("export_source");
        // Without the extra, the current mainIndex is kept as the default.
        mainIndex = intent.getIntExtra("export_main_index", mainIndex);
        if (!StringUtils.isEmpty(exportSource)) {
            CircleApi.hoistingApp(HwFansApplication.getContext(), exportSource);
        }
        // instanceof is already false for null, so only the notification handler reaches the push
        // report.
        if (processor != null && processor instanceof NotificationLinkHandler) {
            long pushId = intent.getLongExtra("export_push_id", 0L);
            // The click is reported once; the extra is then overwritten with 0, so re-dispatching
            // the same intent reads no id above 0.
            if (pushId > 0L) {
                CircleApi.reportPushClick(HwFansApplication.getContext(), pushId);
                intent.putExtra("export_push_id", 0);
            }
        }
        // A missing "guanzhu" extra reads as false, and the stored flag is rewritten on every call
        // to match the current intent.
        pushToFocus = intent.getBooleanExtra("guanzhu", false);
        if (pushToFocus) {
            FansPreferences.getInstance().setMyNameFlag("ispushtofocus", true);
        } else {
            FansPreferences.getInstance().setMyNameFlag("ispushtofocus", false);
        }
    }

    /**
     * 更新提示气泡的交互效果
     *
     * @param msgView 需要更新的视图
     * @param count   气泡的值
     */
    public void updateMsgBadge(MsgView msgView, int count) {
        // A null view is ignored, so callers may pass a badge that is not in the layout.
        if (msgView == null) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView
                .getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // Zero or less shows a plain 5dp dot with no text; at density 3.0 that is 15 × 15 px.
        if (count <= 0) {
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);
            // 1–9 uses an 18dp square, 10–99 wraps the text with 6dp side padding, and 100 or more
            // shows "99+"; e.g. 150 gives "99+" at 18dp height.
            if (count > 0 && count < 10) {
                lp.width = (int) (18 * dm.density);
                msgView.setText(count + "");
            } else if (count > 9 && count < 100) {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(count + "");
            } else {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }

    }

    /**
     * 处理启动意图
     *
     * @param intent 收到的意图
     */
    private boolean handleLaunchIntent(final Intent intent) {

        // Uses the same two steps as routeIntent, but always starts the result because this
        // router's target is another activity.
        final ShareIntentRouter processor = new ShareIntentRouter();
        final Intent newIntent = processor.prepareIntent(intent,
                getApplicationContext());

        if (null == newIntent) {
            return false;
        }

        final Intent checkedIntent = processor.prepareFallbackIntent(newIntent,
                getApplicationContext());
        if (null == checkedIntent) {
            return false;
        }

        // 检查通过后启动意图，需要登录时先检查网络和登录状态
        if (!processor.isAvailable() || checkNetAndLoginState()) {
            startActivity(checkedIntent);
        }

        // True means the share intent was accepted, even when the login check blocked the start.
        return true;
    }


    private void getWhiteHost() {
        CircleApi.getWhiteHost(this,new WhiteHostCallback(this));

    }


    /**
     * 用于检测当前网络状态流程
     */
    public class ConnectivityChangeReceiver extends BroadcastReceiver {

        /**
         * Whether the last connected network was Wi-Fi or of unknown type, used to detect a change
         * of network type.
         */
        public boolean lastNetState;
        public boolean lastNetAvailable;

        public ConnectivityChangeReceiver() {

            this.lastNetState = NetworkUtils.isWifiOrUnknownNetwork();
            this.lastNetAvailable = NetworkUtils
                    .hasNetworkConnection(HwFansApplication.getContext());

        }

        private void notifyNetworkChange() {
            boolean currentNetAvailable = NetworkUtils.hasNetworkConnection(
                    HwFansApplication.getContext());
            // The previous value is copied before the field takes the new one; the copy is not
            // read afterwards.
            boolean lastNetAvailable = this.lastNetAvailable;
            this.lastNetAvailable = currentNetAvailable;
            // Type is compared only while connected, and lastNetState is left alone while offline.
            // Example: Wi-Fi drops, then mobile data connects; the stored true meets the current
            // false, and event 1069092 is posted with false.
            if (currentNetAvailable) {
                boolean currentNetState = NetworkUtils.isWifiOrUnknownNetwork();
                boolean netTypeChanged = this.lastNetState != currentNetState;
                this.lastNetState = currentNetState;
                if (netTypeChanged) {
                    // only notice when the network type changed
                    Event event = new Event<>(1069092);
                    event.setData(currentNetState);
                    BusFactory.getBus().post(event);
                }
            }
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String receiveAction = intent.getAction();
            Logger5.log("onReceive menuInfo " + receiveAction);
            ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(receiveAction);

            // The type-change event is posted before the availability events and the banner update
            // below.
            notifyNetworkChange();

            final boolean isNetworkOk =
                    NetworkUtils.hasNetworkConnection(HwFansActivity.this);

            if (isNetworkOk) {
                Event event = new Event<>(1069090);
                BusFactory.getBus().post(event);
                updateNetTip(true);
                // The token is fetched again on reconnect only once the activity has resumed at
                // least once.
                if (resumed2) {
                    PushManager.fetchTokenIfReady();
                }
            } else {
                Event event = new Event<>(1069091);
                BusFactory.getBus().post(event);
                updateNetTip(false);
            }
        }
    }


    /***
     * 启动设置
     *
     */
    private void openSettings() {
        // From Android O the wireless settings page is opened with an extra; older versions open
        // the general settings action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_emui_ui", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(SETTINGS_ACTION));
        }
    }

    /**
     * Assigned in its declaration, so it exists before onCreate; initData and the permission
     * results pass it to HonorAppManager.
     */
    public HonorAppManager.Listener honorCallback = new RefreshController(this);

    /***
     * 按下载进度显示或关闭加载框
     *
     * @param progress 下载进度
     */

    private void updateBadge(int progress) {

        // A destroyed activity cannot show a dialog, so progress updates after onDestroy are
        // dropped.
        if (isDestroyed()) {
            return;
        }
        if (null == loadingDialog) {
            // Created once and reused for every later progress update.
            loadingDialog = LoadingDialog.show5(this);
        }
        if (honorBean!=null) {
            // The dialog is shown only when the bean exists and its alert value is non-zero; e.g.
            // progress 45 shows 45, progress 100 dismisses. Without a bean or with a zero alert
            // value it is always dismissed.
            if (ViewUtils.isNonZero(honorBean.getIsalert())) {
                if (progress != 100) {
                    DialogUtils.showDialogIf(loadingDialog, true);
                    loadingDialog.setProgress(progress);
                } else {
                    DialogUtils.dismissDialog(loadingDialog, true);
                }
            } else
                DialogUtils.dismissDialog(loadingDialog, true);
        }else
        {
            DialogUtils.dismissDialog(loadingDialog, true);
        }
    }

    /**
     * 设置角标
     *
     * @param context 上下文
     * @param num     角标数字
     */
    public void setBadgeCount(Context context, int num) {
        try {
            num = num < 0 ? 0 : num;
            Bundle bunlde = new Bundle();
            bunlde.putString("package", context.getPackageName());
            // Resolves the launcher activity class; if the package has no launch intent, the
            // exception is caught below and only printed.
            bunlde.putString(
                    "class",
                    context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName())
                            .getComponent().getClassName());
            bunlde.putInt("badgenumber", num);
            // The launcher's badge provider is called with method "change_badge" and the package,
            // class and count in the bundle.
            context.getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bunlde);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFeatureEnabled() {
        return true;
    }

    /**
     * The static methods below take the activity as a parameter and forward to its private methods
     * or read and write its fields.
     */
    public static void startNetworkSettings(HwFansActivity activity) {
        activity.openSettings();
    }

    public static boolean hasResumed(HwFansActivity activity) {
        return activity.resumed2;
    }

    public static HonorAgreeDialog getHonorAgreeDialog(HwFansActivity activity) {
        return activity.honorAgreeDialog;
    }

    public static HonorAppManager.Listener getHonorCallback(HwFansActivity activity) {
        return activity.honorCallback;
    }

    public static LoadInstallRemindDialog getPrimaryRemindDialog(HwFansActivity activity) {
        return activity.primaryRemindDialog;
    }

    public static LoadInstallRemindDialog getSecondaryRemindDialog(HwFansActivity activity) {
        return activity.secondaryRemindDialog;
    }

    public static void refreshNetTip(HwFansActivity activity, boolean available) {
        activity.updateNetTip(available);
    }

    public static LoadInstallRemindDialog setSecondaryRemindDialog(HwFansActivity activity,
                                                                   LoadInstallRemindDialog dialog) {
        activity.secondaryRemindDialog = dialog;
        return dialog;
    }

    public static HonorBean setHonorBean(HwFansActivity activity, HonorBean bean) {
        activity.honorBean = bean;
        return bean;
    }

    /**
     * postToMain and runOnMain both forward to postMainRunnable with the same arguments.
     */
    public static void postToMain(HwFansActivity activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    public static HonorAgreeDialog setHonorAgreeDialog(HwFansActivity activity, HonorAgreeDialog dialog) {
        activity.honorAgreeDialog = dialog;
        return dialog;
    }

    public static LoadInstallRemindDialog setPrimaryRemindDialog(HwFansActivity activity,
                                                                 LoadInstallRemindDialog dialog) {
        activity.primaryRemindDialog = dialog;
        return dialog;
    }

    public static void runOnMain(HwFansActivity activity, Runnable runnable, long delay) {
        activity.postMainRunnable(runnable, delay);
    }

    /**
     * Forwards a download percentage to updateBadge, which shows, updates or dismisses the loading
     * dialog.
     */
    public static void updateProgress(HwFansActivity activity, int progress) {
        activity.updateBadge(progress);
    }

    public static void runUrlOnWorker(HwFansActivity activity, String url) {
        activity.runOnWorker(url);
    }


}
