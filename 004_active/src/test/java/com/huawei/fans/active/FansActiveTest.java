package com.huawei.fans.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.active.bean.ActivityItemEntity;
import com.huawei.fans.active.db.DatabaseHelper;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.fans.pulltorefresh.library.PullToRefreshWebView;
import com.huawei.tep.framework.plugin.PluginAppActivity;
import com.huawei.tep.framework.plugin.PluginAppApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Vector;
import java.util.concurrent.Callable;

import stubserver.ActivityHandler;
import stubserver.StubServer;

/** The events plugin app from its start (the launcher activity, the manifest's application) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FansActiveTest {
    private static final String WEB_ACTION = "android.intent.action.webactivity";
    private StubServer server;
    private PluginAppApplication app;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        app = (PluginAppApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(FansCommon.PREFS_ENV, Context.MODE_PRIVATE).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, server.getBaseUrl()).commit();
        FansCommon.setEnv(app, FansCommon.ENV_DEV);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void listLoadsPagesAndCachesThem() throws Exception {
        Activity a = launch();
        final PullToRefreshListView list = a.findViewById(R.id.main_listview);
        waitUntil("the first page", () -> count(list) == 10);
        assertEquals(10, cached().size());

        // A pull up asks for the events after the tenth (the server has 12).
        list.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("the second page", () -> count(list) == 12);
        Vector<ActivityItemEntity> cache = cached();
        assertEquals(12, cache.size());
        assertEquals("Sunset photo contest", cache.get(10).getActivityTitle());
        assertEquals(a.getString(R.string.will_start), reply(list, 3));
        assertEquals(a.getString(R.string.has_over), reply(list, 11));
    }

    @Test
    public void openingAnEventCountsTheViewAndOpensItsPageOrThread() throws Exception {
        // The main app (part 001) declares the handler of the web page action.
        ComponentName host = new ComponentName("com.huawei.fans", "com.huawei.fans.activity.WebActivity");
        IntentFilter filter = new IntentFilter(WEB_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(host);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(host, filter);
        Activity a = launch();
        final PullToRefreshListView list = a.findViewById(R.id.main_listview);
        waitUntil("the first page", () -> count(list) == 10);
        ListView lv = list.getRefreshableView();
        final ActivityHandler events = server.getRegistry().find(ActivityHandler.class);
        final int before = events.views(308);

        // Event 308 (third) has a web page; positions count the list's header row first.
        lv.performItemClick(null, 3, 0);
        waitUntil("the view count", () -> events.views(308) == before + 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WEB_ACTION, web.getAction());
        assertEquals(server.getBaseUrl() + "web/activity?id=308", web.getStringExtra("url"));
        waitUntil("the shown count", () -> String.valueOf(before + 1).equals(reply(list, 2)));

        // Event 309 (second) is a forum thread: the thread screen gets its tid.
        lv.performItemClick(null, 2, 0);
        Intent thread = shadowOf(a).getNextStartedActivity();
        assertEquals("forum.plate.blog.detail", thread.getData().getHost());
        assertEquals(5120, thread.getIntExtra("tid", 0));
    }

    @Test
    public void detailPageShowsTheEventAndGoesBackInItsHistory() throws Exception {
        String page = server.getBaseUrl() + "web/activity?id=308";
        Intent intent = app.mapIntent(PluginUtils.getPluginIntent("active.detail").putExtra("url", page));
        Activity a = Robolectric.buildActivity(PluginAppActivity.class, intent).setup().get();
        WebView web = ((PullToRefreshWebView) a.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("phone hwfans", web.getSettings().getUserAgentString());
        shadowOf(web).pushEntryToHistory(page); // Robolectric's WebView shows nothing: record the page

        // A link on the page opens in the same view.
        String other = server.getBaseUrl() + "web/activity?id=307";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(other);
        // The back key, as the view hands it to its key listener (Robolectric's WebView does not).
        Object listeners = ReflectionHelpers.getField(web, "mListenerInfo");
        View.OnKeyListener keys = ReflectionHelpers.getField(listeners, "mOnKeyListener");
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(page, web.getUrl());
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, PluginAppActivity.class);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup().get();
    }

    private static int count(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** The status or view count that the list shows for the item at index. */
    private static String reply(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(index, null, lv);
        return ((TextView) row.findViewById(R.id.vote_item_reply)).getText().toString();
    }

    private Vector<ActivityItemEntity> cached() {
        SQLiteDatabase db = DatabaseHelper.getSQLiteDatabse(app);
        try {
            return DatabaseHelper.getAllActivityItem(db);
        } finally {
            db.close();
        }
    }

    /** Runs the main looper until the condition holds (the stub answers on Volley's threads). */
    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
