/*
 * Sets up app-wide state when the process starts and gives the rest of the app one shared instance
 * through the static mContext. onCreate runs the steps in order: it stores the instance, sets up
 * the player and the first-launch mark, then the HTTP client, analytics, data stores, downloads,
 * broadcast receivers and activity tracking. The other methods are small accessors: an activity
 * counter, preference names, data saver state, memory trimming for Glide, and a plugin list read
 * lazily under the instance lock.
 */
package com.huawei.fans;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.huawei.fans.module.mine.receiver.CloudAccountReceiver;
import com.huawei.fans.receiver.NetSaveReceiver;
import com.huawei.fans.video_player.PlayerTaskController;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.key.SaveDataUtil;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.model.Plugins;

import java.io.File;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.ActivityLifecycleTracker;
import unnamed.ActivityTracker;
import unnamed.DataSaverUtils;
import unnamed.HiAnalyticsHelper;
import unnamed.AnalyticsClient;
import unnamed.AnalyticsHelper;
import unnamed.CacheMode;
import unnamed.DownloadManager;
import unnamed.EmuiVersionHelper;
import unnamed.HttpHeaders;
import unnamed.HttpParams;
import unnamed.HttpRequest2;
import unnamed.KeyStoreBase;
import unnamed.Logger5;
import unnamed.SharedPrefsHelper;
import unnamed.ProviderRegistry2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.BallPulseFooterFactory;
import unnamed.RefreshHeaderCreator;
import unnamed.ScreenUtils;
import unnamed.SslSocketFactories;
import unnamed.StringUtils;

/**
 * 类的作用：花粉俱乐部程序的单例
 */
public class HwFansApplication extends Application {
    public static final String PREFERENCE_NAME = "settings";

    /**
     * Set at the start of onCreate and returned by both getContext and getInstance; null until
     * then.
     */
    public static HwFansApplication mContext;

    /**
     * Public and unsynchronized; the static helpers below change it in place.
     */
    public int activityCount = 0;
    public CloudAccountReceiver accountReceiver;

    /** The plugin list of the old plugin host, read on first use; its loaded flag. */
    private Plugins mPlugins;
    private boolean mIsPluginsLoaded;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator());
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new BallPulseFooterFactory());
    }

    /**
     * 初始化HttpClient
     */
    private void initHttpClient() {
        // Both are left empty, so the client starts with no shared headers or parameters.
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 1.设置整体的超时时间
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

		SslSocketFactories sslSocketFactory = null;
		KeyStoreBase keyManger = null;
		try {
			sslSocketFactory = SslSocketFactories.getInstance(this.getContext());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		try {
			keyManger = new KeyStoreBase(this.getContext());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		builder.sslSocketFactory(sslSocketFactory, keyManger);
		// Hostnames are checked against the server certificate with the strict verifier.
		builder.hostnameVerifier(SslSocketFactories.STRICT_HOSTNAME_VERIFIER);

        // 2.全局统一设置缓存模式
        // 这几个参数是全局设置
        HttpRequest2.getInstance().init(this)
                .setOkHttpClient2(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(0)
                .addCommonHeaders(headers)
                .addCommonParams(params);
    }

    /**
     * point : 注册华为账号的广播
     */
    private void registerAccountReceiver() {
        // Kept in a field, unlike the network receivers, so other code can reach this instance.
        accountReceiver = new CloudAccountReceiver();
        // The filter covers five account actions: logout failure, avatar change, login,
        // prepare-logout and account removal.
        IntentFilter filter = new IntentFilter();
        //退出账户失败
        filter.addAction("com.huawei.hwid.ACTION_LOGOUT_FAIL");
        //头像更新
        filter.addAction("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE");
        //登陆成功回调
        filter.addAction("com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE");
        filter.addAction("com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT");
        //移除账户
        filter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        registerReceiver(accountReceiver, filter);
    }

    /**
     * point : 注册网络变化的广播
     */
    private void registerNetSaveReceiver() {
        // Only senders holding this permission can deliver the system connectivity broadcast to
        // this receiver.
        registerReceiver(new NetSaveReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                "com.huawei.fans.permission.REGISTER_NET_SAVE", null);
        LocalBroadcastManager rm = LocalBroadcastManager.getInstance(this);
        if (rm != null) {
            // A second NetSaveReceiver instance gets the in-app action through the local broadcast
            // manager only.
            rm.registerReceiver(new NetSaveReceiver(), new IntentFilter("android.intent.action.fansavenet"));
        }
    }

    /**
     * Post-increment returns the old value: with a count of 2 this returns 2 and leaves 3.
     */
    public static int incrementActivityCount(HwFansApplication hwFansApplication) {
        return hwFansApplication.activityCount++;
    }

    /**
     * Also returns the value from before the change: 3 gives 3 and leaves 2.
     */
    public static int decrementActivityCount(HwFansApplication hwFansApplication) {
        return hwFansApplication.activityCount--;
    }

    public static HwFansApplication getContext() {
        return mContext;
    }

    private void initData() {
        ProviderRegistry2.init(this.getApplicationContext());

        // Resets "no_tip_once" to false on every process start; commit writes synchronously before
        // onCreate goes on.
        SharedPreferences sp = mContext.getSharedPreferences("fans_my_setttings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("no_tip_once", false);
        editor.commit();
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger5.Four.i("------------------------------------------onCreate");
        // Must come first, because initHttpClient and initData reach the instance through
        // getContext and mContext.
        mContext = this;
        ActivityTracker.init();
        // The stored "video_version" is compared with the current version name. If they match, the
        // player is set up; otherwise the launch is marked as a first launch.
        String mOldVersionName = SharedPrefsHelper.getString(SharedPrefsHelper.getMySettingsPrefs(), "video_version", null);
        String mNewVersionName = ScreenUtils.getVersionName(this);
        boolean isSame = StringUtils.equals(mOldVersionName, mNewVersionName);
        if (isSame) {
            PlayerTaskController.initPlayer();
        }
        if (!isSame) {
            ScreenUtils.markFirstLaunch();
        }

        EmuiVersionHelper.detectEmuiVersion();
        initData();
        initHttpClient();

        Logger5.setDebug(false);

        AnalyticsClient.getInstance().init(mContext, mContext.getResources().getString(R.string.dmpa_url), "hw_fans_club");
        AnalyticsClient.setDebugMode(false);

        AnalyticsHelper.initialize(this);
        // Users with a positive uid get it as their session id; all others get "guest_" plus a
        // random int, which may be negative, as in "guest_-42".
        if (ScreenUtils.getUid() > 0) {
            AnalyticsHelper.setUserSession(String.valueOf(ScreenUtils.getUid()));
        } else {
            AnalyticsHelper.setUserSession("guest_" + new Random().nextInt());
        }

        ProviderRegistry2.getInstance().setContext(this);
        // The login store of the plugin framework's shared code (DataUtils, read by the web screen
        // that the plugins open) works through this context.
        SaveDataUtil.init(this, false);
        SaveDataUtil.getInstance().setContext(this);

        DownloadManager.setup(this);

        registerNetSaveReceiver();
        registerAccountReceiver();

        HiAnalyticsHelper.onEvent(this, "花粉俱乐部", "花粉俱乐部启动");

        // Registered last, so activity callbacks only start once everything above is set up.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, Glide's memory cache is cleared completely. trimMemory below
        // still runs for every level, this one included.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }

        Glide.get(this).trimMemory(level);
    }


    public int getActivityCount() {
        return activityCount;
    }

    /**
     * All three preference-name getters return the same "settings" constant.
     */
    public static String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    public static String getPreferencesName() {
        return PREFERENCE_NAME;
    }

    public static String getSharedPreferencesKey() {
        return PREFERENCE_NAME;
    }

    public static HwFansApplication getInstance() {
        return mContext;
    }

    public String getVersionName() {
        return ScreenUtils.getVersionName(this);
    }

    public boolean isEmui3() {
        return EmuiVersionHelper.isEmui30();
    }

    /** 1 while the system's data saver restricts background data, else 0. */
    public int getSaveNetState() {
        // Returns 0 if the connectivity service is missing.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm != null && DataSaverUtils.getRestrictBackgroundStatus(cm)
                == DataSaverUtils.RESTRICT_BACKGROUND_STATUS_ENABLED ? 1 : 0;
    }

    /**
     * Reads the list once and caches it. setPlugins uses the same lock, so a read and a reset
     * cannot interleave.
     */
    public synchronized Plugins getPlugins() {
        if (mPlugins == null) {
            mPlugins = PluginUtils.readPlugins(this);
        }
        return mPlugins;
    }

    /** null makes the next getPlugins read the list again. */
    public synchronized void setPlugins(Plugins plugins) {
        mPlugins = plugins;
    }

    public boolean ismIsPluginsLoaded() {
        return mIsPluginsLoaded;
    }

    public void setmIsPluginsLoaded(boolean loaded) {
        mIsPluginsLoaded = loaded;
    }

    public void downloadFile(String url, File file, Handler handler) throws IOException {
        PluginBaseApplication.downloadFile(url, file, handler);
    }
}
