package com.huawei.fans.heyshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.heyshow.util.JsonFileUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToUpDownScrollView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The shows plugin app from its start (the launcher activity, the manifest's application) against the stub
 * server, which lists the 16 shows of its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class HeyShowTest {
    private StubServer server;
    private Context app;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(FansCommon.PREFS_ENV, Context.MODE_PRIVATE).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, server.getBaseUrl()).commit();
        FansCommon.setEnv(app, FansCommon.ENV_DEV);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void showsTheListAndFallsBackOnTheSavedAnswer() throws Exception {
        ActivityController<PluginAppActivity> first = launch();
        ListView list = first.get().findViewById(R.id.heyshow_listview);
        waitUntil("the first page", rowsAre(list, 10));
        assertEquals("Skateboard trick in slow motion", text(list, 0, R.id.ViewTitle));
        assertEquals("fan_li", text(list, 0, R.id.username));
        assertEquals("1000", text(list, 0, R.id.PlayNumber));
        JSONObject saved = JsonFileUtil.readJson(new File(app.getCacheDir(), "heyshowdata/heyshowdata.json").getPath());
        assertEquals(10, saved.getJSONArray("heylist").length());
        first.pause().stop().destroy();

        server.stop();
        ListView again = launch().get().findViewById(R.id.heyshow_listview);
        waitUntil("the failure", toastIs(app.getString(R.string.load_photolist_error)));
        waitUntil("the saved list", rowsAre(again, 10));
        assertEquals("Skateboard trick in slow motion", text(again, 0, R.id.ViewTitle));
    }

    @Test
    public void pullsMoreAndRefreshes() throws Exception {
        Activity activity = launch().get();
        ListView list = activity.findViewById(R.id.heyshow_listview);
        PullToUpDownScrollView scroll = activity.findViewById(R.id.heyshow_scrollview);
        waitUntil("the first page", rowsAre(list, 10));

        // Later pages hold three shows each.
        scroll.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("the second page", rowsAre(list, 13));
        assertEquals("Dog learns to wave", text(list, 10, R.id.ViewTitle));
        scroll.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("the third page", rowsAre(list, 16));
        assertEquals("Juggling three phones", text(list, 15, R.id.ViewTitle));
        scroll.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("the end", toastIs(app.getString(R.string.no_more_data)));
        assertEquals(16, list.getAdapter().getCount());

        scroll.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
        waitUntil("the first page again", rowsAre(list, 10));
    }

    @Test
    public void aFailedRefreshAfterMoreFallsBackOnTheFirstPage() throws Exception {
        Activity activity = launch().get();
        ListView list = activity.findViewById(R.id.heyshow_listview);
        PullToUpDownScrollView scroll = activity.findViewById(R.id.heyshow_scrollview);
        waitUntil("the first page", rowsAre(list, 10));
        scroll.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("the second page", rowsAre(list, 13));

        server.stop();
        scroll.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
        waitUntil("the failure", toastIs(app.getString(R.string.load_photolist_error)));
        waitUntil("the saved first page", rowsAre(list, 10));
        assertEquals("Skateboard trick in slow motion", text(list, 0, R.id.ViewTitle));
    }

    @Test
    public void opensTheThreadOfAShow() throws Exception {
        Activity activity = launch().get();
        ListView list = activity.findViewById(R.id.heyshow_listview);
        waitUntil("the first page", rowsAre(list, 10));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals("forum.plate.blog.detail.HeiHa", thread.getData().getHost());
        assertEquals(8199, thread.getIntExtra("tid", 0));
        assertEquals("Street dance battle", thread.getStringExtra("plate_name"));
        assertTrue((thread.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void mainActivityListsItsPeople() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.id_lv_main);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("21", text(list, 0, R.id.id_bt_title));
    }

    private ActivityController<PluginAppActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, PluginAppActivity.class);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup();
    }

    private static Callable<Boolean> rowsAre(final ListView list, final int rows) {
        return () -> list.getAdapter() != null && list.getAdapter().getCount() == rows;
    }

    private static Callable<Boolean> toastIs(final String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A text of the index-th row, as the list binds it. */
    private static String text(ListView list, int index, int id) {
        View row = list.getAdapter().getView(index, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (the stub answers on Volley's threads). */
    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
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
