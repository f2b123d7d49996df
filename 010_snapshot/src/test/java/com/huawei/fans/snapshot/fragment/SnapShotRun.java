package com.huawei.fans.snapshot.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.tep.framework.plugin.PluginAppActivity;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the snapshot plugin app against a server whose address the FansCommon development setting
 * holds, opening its screens the way the other parts open them (PluginUtils.getPluginIntent).
 */
final class SnapShotRun {
    private SnapShotRun() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void useServer(String url) {
        app().getSharedPreferences(FansCommon.PREFS_ENV, Context.MODE_PRIVATE).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, url).commit();
        FansCommon.setEnv(app(), FansCommon.ENV_DEV);
    }

    /**
     * Signs the member in as the main app leaves it: the forum's login cookie that its sign-in page sets, and
     * the member's uid that the main app keeps.
     */
    static void signIn(String serverUrl, String username, String password, int uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "emuiAuth.php").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        out.close();
        String cookie = c.getHeaderField("Set-Cookie");
        c.getInputStream().close();
        CookieManager.getInstance().setCookie(serverUrl, cookie);
        app().getSharedPreferences("my_name", Context.MODE_PRIVATE).edit().putInt("uid", uid).commit();
    }

    /** Opens the screen of the plugin id, with the extras of the intent. */
    static PluginAppActivity open(Intent pluginIntent) {
        return start(pluginIntent).get();
    }

    static ActivityController<PluginAppActivity> start(Intent pluginIntent) {
        Intent intent = ((PluginBaseApplication) app()).mapIntent(pluginIntent);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup();
    }

    static Intent intent(String id) {
        return PluginUtils.getPluginIntent(id);
    }

    static Fragment shown(PluginAppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
    }

    /** Installs the main app's handler of an action, as on a device that has the main app. */
    static void installHandler(String action, String activityClass) {
        ComponentName component = new ComponentName("com.huawei.fans", activityClass);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Runs the main looper until the condition holds (the server answers on Volley's threads). */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
