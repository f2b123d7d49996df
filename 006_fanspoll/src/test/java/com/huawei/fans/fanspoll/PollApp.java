package com.huawei.fans.fanspoll;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the polls plugin app as its launcher starts it (PluginAppActivity, the manifest's application)
 * against a server whose address the FansCommon development setting holds.
 */
final class PollApp {
    private PollApp() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at the server (the development environment with this address). */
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

    static PullToRefreshListView refreshView(PluginAppActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.main_listview);
    }

    static ListView list(PluginAppActivity activity) {
        return refreshView(activity).getRefreshableView();
    }

    /** The number of polls the list holds (its pull-to-refresh header aside), once it shows. */
    static Callable<Boolean> rowsIs(final ListView list, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isShown() && list.getAdapter().getCount() - list.getHeaderViewsCount() == rows;
            }
        };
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

    /** Runs the main looper for about ms of real time. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
