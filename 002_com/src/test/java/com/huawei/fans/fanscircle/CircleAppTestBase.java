package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.webkit.CookieManager;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.tep.framework.plugin.PluginAppActivity;
import com.lanravio.circle.plate.view.PlateAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the circles plugin app from its launcher against the stub server (set as the development
 * server), and follows the screens it opens.
 */
@Config(shadows = WallpaperManagerShadow.class)
public abstract class CircleAppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void pointAtStubServer() {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(FansCommon.PREFS_ENV, 0).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, server.getBaseUrl()).commit();
        FansCommon.setEnv(app, FansCommon.ENV_DEV);
    }

    @After
    public void stopStubServer() {
        server.stop();
    }

    /** Signs in: the forum's login cookie for the server. */
    protected void login() {
        CookieManager.getInstance().setCookie(server.getBaseUrl(), FansCommon.getAuthKey() + "=token");
    }

    /** The app as the launcher starts it. */
    protected PluginAppActivity startApp() {
        return startController().get();
    }

    protected ActivityController<PluginAppActivity> startController() {
        return Robolectric.buildActivity(PluginAppActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    /** The screen that the activity started last, run as the system would. */
    protected PluginAppActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup().get();
    }

    /** The fragment the plugin activity shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
    }

    /** The page of the main tab (fanscircle.my) that is a fragment of the given class. */
    protected static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        Fragment tab = shown(activity);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** From the app start (signed in): my circle at the position, then its topic list. */
    protected PluginAppActivity openMyCircle(PluginAppActivity start, int position) throws Exception {
        final GridView grid = (GridView) start.findViewById(R.id.my_circle_list);
        waitUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, position, 0);
        return next(start);
    }

    /** The topic list's adapter. */
    protected static PlateAdapter plate(PluginAppActivity topicList) {
        ListView list = (ListView) topicList.findViewById(android.R.id.list);
        return (PlateAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The circle's detail, opened through the circle icon at the top of its topic list. */
    protected PluginAppActivity openDetail(PluginAppActivity topicList) throws Exception {
        final PlateAdapter adapter = plate(topicList);
        waitUntil(() -> adapter.getCount() > 1 && adapter.getHeaderHolder() != null);
        click(adapter.getHeaderHolder().rootView.findViewById(R.id.fl_circle_image_container));
        return next(topicList);
    }

    /**
     * Runs the main looper, its clock moving on with the real time, until the condition holds
     * (server answers arrive on other threads; some screens post their work with a delay).
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view as the user does: it is shown, with a size. */
    protected static void click(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        idle();
    }
}
