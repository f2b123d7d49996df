package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.nextStarted;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.texts;
import static com.huawei.fans.media.MediaApp.toast;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.MainFragment;
import com.huawei.fans.R;
import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;
import com.huawei.fans.module.recommend.activity.AppManagerActivity;
import com.huawei.fans.module.recommend.vote.activity.FansVoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.DatabaseHelper;

/**
 * The "more" page of quick entries: its entries come from the server, and its fan events and polls
 * entries open those lists (events are kept in the SQLite table activity_tab); the home page's banner
 * shows them five to a page, in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickEntriesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The entry row that shows the text, found among the grid's children. */
    private static View entry(ViewGroup grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView text = row.findViewById(R.id.app_textview);
            if (text != null && name.contentEquals(text.getText())) {
                return row.findViewById(R.id.plugin_item_container);
            }
        }
        throw new AssertionError("no entry " + name + " in " + texts(grid));
    }

    @Test
    public void theEntriesOpenTheEventsAndThePolls() throws Exception {
        AppManagerActivity more = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent().putExtra("title", "More")).setup().get();
        final ViewGroup grid = more.findViewById(R.id.appmanager_recycleview);
        waitUntil("the quick entries", shows(grid, "Fan events", "Polls"));

        entry(grid, "Fan events").performClick();
        Intent events = nextStarted(more);
        assertEquals(FansActiveActivity.class.getName(), events.getComponent().getClassName());
        FansActiveActivity eventsScreen = Robolectric.buildActivity(FansActiveActivity.class, events).setup().get();
        // the first event and the first poll are the lists' wide header images; the rows below carry the texts
        waitUntil("the events", shows(eventsScreen.findViewById(R.id.active_listview), "Fan meetup in the park"));
        SQLiteDatabase db = new DatabaseHelper(MediaApp.app()).getReadableDatabase();
        assertTrue(DatabaseHelper.queryActivities(db).size() > 0);

        entry(grid, "Polls").performClick();
        Intent polls = nextStarted(more);
        assertEquals(FansVoteActivity.class.getName(), polls.getComponent().getClassName());
        FansVoteActivity pollsScreen = Robolectric.buildActivity(FansVoteActivity.class, polls).setup().get();
        waitUntil("the polls", () -> texts(pollsScreen.findViewById(R.id.vote_listview)).toString()
                .contains("Best camera feature of the year"));  // after its state icon
    }

    @Test
    public void theHomeBannersFirstPageShowsItsFiveEntriesInARow() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainFragment main = MediaApp.home(host);
        shadowOf(Looper.getMainLooper()).idle();
        View home = main.fragments.get(0).getView();
        waitUntil("the banner's quick entries", shows(home, "Daily sign-in"));
        ViewGroup banner = home.findViewById(R.id.firstpage_adv_imageView);
        ViewGroup grid = (ViewGroup) entry(banner, "Daily sign-in").getParent();
        Rect first = new Rect();
        for (String name : new String[] {"Daily sign-in", "Geek ranking", "Hot videos", "Topic ranking", "Fan perks"}) {
            Rect shown = new Rect();
            assertTrue(name, entry(grid, name).getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
            if (first.isEmpty()) {
                first = shown;
            }
            assertEquals(name, first.top, shown.top); // side by side
        }
    }

    @Test
    public void offlineThePageSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) MediaApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppManagerActivity more = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent().putExtra("title", "More")).setup().get();
        waitUntil("the offline message", toast(more.getString(R.string.no_network)));
    }
}
