package com.huawei.fans.forum;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.ui.BaseFragment;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the forum plugin app as its launcher starts it (PluginAppActivity, the manifest's application)
 * against a server whose address the FansCommon development setting holds.
 */
final class ForumApp {
    /** A member of the stub server's data (uid 1001) and his password. */
    static final String ANNA = "fan_anna";
    static final String ANNA_PASSWORD = "anna-pass";

    private ForumApp() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at the server (the development environment with this address). */
    static void useServer(String url) {
        app().getSharedPreferences(FansCommon.PREFS_ENV, Context.MODE_PRIVATE).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, url).commit();
        FansCommon.setEnv(app(), FansCommon.ENV_DEV);
        // BaseFragment's toast thread is static and outlives a test: a toast the last test left queued runs after its
        // application is gone and kills that thread, so each test gets a thread of its own.
        HandlerThread toasts = new HandlerThread("toasts");
        toasts.start();
        BaseFragment.backgroundHandler = new Handler(toasts.getLooper());
    }

    /**
     * Signs in the way the login plugin leaves it: the forum's sign-in page (emuiAuth.php) sets the auth
     * cookie, which is kept for the server.
     */
    static void signIn(String username, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(FansCommon.getServerUrl() + "emuiAuth.php").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        out.close();
        String cookie = c.getHeaderField("Set-Cookie");
        c.getInputStream().close();
        CookieManager.getInstance().setCookie(FansCommon.getServerUrl(), cookie);
    }

    static ActivityController<PluginAppActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), PluginAppActivity.class);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup();
    }

    /** Opens a forum screen by its id as the app's own links do (PluginUtils.getPluginIntent). */
    static ActivityController<PluginAppActivity> open(String fragmentId, Intent extras) {
        Intent intent = PluginUtils.getPluginIntent(fragmentId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent = ((PluginBaseApplication) app()).mapIntent(intent);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup();
    }

    /** The next activity the screen started, mapped as the plugin framework maps it. */
    static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : ((PluginBaseApplication) app()).mapIntent(next);
    }

    /** Starts the activity of an intent the screen started. */
    static ActivityController<PluginAppActivity> follow(Intent started) {
        return Robolectric.buildActivity(PluginAppActivity.class, started).setup();
    }

    /** Taps the view as the user does: it is shown, with a size. */
    static void tap(View view) {
        org.junit.Assert.assertTrue("shown with a size: " + view,
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** The texts shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper until the condition holds (the server answers on Volley's threads). */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the main looper for about ms of real time. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
