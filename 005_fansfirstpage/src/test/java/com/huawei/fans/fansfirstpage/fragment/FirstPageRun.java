package com.huawei.fans.fansfirstpage.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the first-page plugin app as its launcher starts it, against the server that the FansCommon
 * development setting names.
 */
final class FirstPageRun {
    private FirstPageRun() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void useServer(String url) {
        app().getSharedPreferences(FansCommon.PREFS_ENV, Context.MODE_PRIVATE).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, url).commit();
        FansCommon.setEnv(app(), FansCommon.ENV_DEV);
    }

    static ActivityController<PluginAppActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), PluginAppActivity.class);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup();
    }

    /** Installs the main app's handler of an action, as on a device that has the main app. */
    static void installHandler(String action, String activityClass) {
        ComponentName component = new ComponentName("com.huawei.fans", activityClass);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static FansFirstPageFragment page(PluginAppActivity activity) {
        return (FansFirstPageFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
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
