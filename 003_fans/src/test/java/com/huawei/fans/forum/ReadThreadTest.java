package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.adapter.detail.DetailItem;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A thread read from its plate (id forum.plate.blog.detail, as the thread list opens it): the host
 * floor and the replies in order, praise, and a reply.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the whole thread is laid out at once.
@Config(qualifiers = "w360dp-h3000dp")
public class ReadThreadTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
    }

    @After
    public void stopStub() throws Exception {
        server.stop();
        // The app's one image loader delivers its answers in batches 100 ms later on the main looper,
        // which Robolectric empties after each test; a batch dropped there stops every later delivery.
        ForumApp.idle(300);
    }

    static Callable<Boolean> shows(final View root, final String... texts) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).containsAll(java.util.Arrays.asList(texts));
            }
        };
    }

    static PluginAppActivity openThread(int tid, int fid) {
        Intent extras = new Intent();
        extras.putExtra("tid", tid);
        extras.putExtra("fid", fid);
        extras.putExtra("plate_type", "forum");
        return ForumApp.open("forum.plate.blog.detail", extras).get();
    }

    @Test
    public void showsTheFloorsOfTheThread() throws Exception {
        PluginAppActivity activity = openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the floors", shows(root, "Battery lasts two days",
                "My phone lasts two days on one charge.", "Same here, great battery.",
                "Which settings do you use?"));
        List<String> texts = texts(root);
        // The host floor first, then the replies in order (BlogDetailInfo.floorComparator).
        assertTrue(texts.toString(), texts.indexOf("fan_ben") < texts.indexOf("My phone lasts two days on one charge."));
        assertTrue(texts.toString(), texts.indexOf("Same here, great battery.") < texts.indexOf("Which settings do you use?"));
        assertTrue(texts.toString(), texts.contains("fan_anna"));
    }

    @Test
    public void praisesOnceThenShowsTheServersRefusal() throws Exception {
        PluginAppActivity activity = openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "My phone lasts two days on one charge."));

        root.findViewById(R.id.praise).performClick();
        waitUntil("praised", toast("Praised"));
        assertTrue(root.findViewById(R.id.praise).isSelected());

        // A second praise is refused by the server, and its message is shown.
        root.findViewById(R.id.praise).performClick();
        waitUntil("the refusal", toast("You have already praised this thread"));
    }

    @Test
    public void repliesToTheThread() throws Exception {
        PluginAppActivity activity = openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "My phone lasts two days on one charge."));

        root.findViewById(R.id.reply).performClick();
        ForumApp.idle(100);
        EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        View send = root.findViewById(R.id.iv_reply_send);
        // Nothing typed (or one character, below the server's minimum of 2): send stays off.
        assertFalse(send.isEnabled());
        input.setText("x");
        assertFalse(send.isEnabled());

        input.setText("Power saving mode helps too.");
        assertTrue(send.isEnabled());
        send.performClick();
        waitUntil("the reply listed", shows(root, "Power saving mode helps too."));
        // The reply is on the server: a new reader sees it.
        final View again = openThread(5001, 11).findViewById(android.R.id.primary);
        waitUntil("the reply for a new reader", shows(again, "Power saving mode helps too."));
    }

    @Test
    public void aCircleTopicIsTheThreadItsCircleLists() throws Exception {
        PluginAppActivity activity = openThread(6003, 101); // a topic of the circle Mate owners (002)
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the topic", shows(root, "Night mode samples", "A few shots from last night.", "fan_anna"));
        waitUntil("its two pictures", () -> pictures(root) == 2);
        root.findViewById(R.id.reply).performClick();
        ForumApp.idle(100);
        final EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        input.setText("Lovely colours.");
        root.findViewById(R.id.iv_reply_send).performClick();
        // the input holds the text too, until the server's answer clears it
        waitUntil("the reply sent", () -> input.getText().length() == 0);
        waitUntil("the reply listed", shows(root, "Lovely colours."));
        // the circle's topic list (getgroupthread, 002) tells the same topic: its author, pictures and reply
        String list = new java.util.Scanner(new URL(FansCommon.getBaseJsonUrl() + "&interface=getgroupthread&fid=101")
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        org.json.JSONArray topics = new org.json.JSONObject(list).getJSONArray("groupthreadlist");
        org.json.JSONObject topic = topics.getJSONObject(0); // the newest reply first
        assertEquals(list, 6003, topic.getInt("tid"));
        assertEquals("fan_anna", topic.getString("author"));
        assertEquals(2, topic.getJSONArray("attachimglist").length());
        assertEquals(1, topic.getInt("replies"));
    }

    /** How many pictures (network image views) the view shows. */
    static int pictures(View root) {
        if (root instanceof android.view.ViewGroup) {
            int n = 0;
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                n += pictures(((android.view.ViewGroup) root).getChildAt(i));
            }
            return n;
        }
        return root.getId() == R.id.iv_network_imageview && root.isShown() ? 1 : 0;
    }

    /** The view under root that shows text, or null. */
    static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void commentsOnAFloor() throws Exception {
        PluginAppActivity activity = openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "Same here, great battery."));
        ForumApp.tap(footerOf(root, "Same here, great battery.").findViewById(R.id.ll_reply_btn_container));
        ForumApp.idle(300);
        EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        assertEquals("Comment on 2F", input.getHint().toString());
        input.setText("Dark mode helps");
        root.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("comment posted", toast("Comment posted"));
        waitUntil("the comment under the floor", shows(root, "fan_anna : Dark mode helps"));
        final View again = openThread(5001, 11).findViewById(android.R.id.primary);
        waitUntil("the comment for a new reader", shows(again, "fan_anna : Dark mode helps"));
    }

    /** The footer of the floor that shows the text: its own row, below the floor's text in the list. */
    static View footerOf(View root, String floorText) {
        android.widget.ListView list = ((PullToRefreshListView) root.findViewById(R.id.lv_floor_list)).getRefreshableView();
        View row = withText(root, floorText);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return list.getChildAt(list.indexOfChild(row) + 1);
    }

    @Test
    public void showsAllOfAFloorsComments() throws Exception {
        // Four comments on the second floor: it shows three of them and a show-all row.
        for (int i = 1; i <= 4; i++) {
            send("addcomment&tid=5001&pid=9002&message=Note" + i);
        }
        final View root = openThread(5001, 11).findViewById(android.R.id.primary);
        waitUntil("three comments", shows(root, "fan_anna : Note1", "fan_anna : Note3"));
        assertFalse(texts(root).contains("fan_anna : Note4"));
        ForumApp.tap((View) withText(root, "Show all 4 comments").getParent());
        waitUntil("all four comments", shows(root, "fan_anna : Note3", "fan_anna : Note4"));
    }

    @Test
    public void editsOnesOwnReply() throws Exception {
        // fan_anna (uid 1001, as her sign-in leaves it) wrote the second floor, so it offers her its edit button.
        ForumApp.app().getSharedPreferences("my_name", 0).edit().putInt("uid", 1001).commit();
        final View root = openThread(5001, 11).findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "Same here, great battery."));
        assertEquals(View.GONE, footerOf(root, "Which settings do you use?")
                .findViewById(R.id.ll_edit_myreply_btn_container).getVisibility());
        ForumApp.tap(footerOf(root, "Same here, great battery.").findViewById(R.id.ll_edit_myreply_btn_container));
        ForumApp.idle(300);
        // The reply input opens on the floor's text, behind the edit prefix.
        EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        assertEquals("Edit floor 2: Same here, great battery.", input.getText().toString());
        input.setText("Edit floor 2: Same here, three days now.");
        root.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the floor's new text", shows(root, "Same here, three days now."));
        final View again = openThread(5001, 11).findViewById(android.R.id.primary);
        waitUntil("the new text for a new reader", shows(again, "Same here, three days now."));
        assertFalse(texts(again).contains("Same here, great battery."));
    }

    @Test
    public void votesInThePoll() throws Exception {
        PluginAppActivity activity = openThread(5003, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the poll", shows(root, "Single choice poll, 0 voters", "Clear the cache", "Reinstall"));
        // The pull-to-refresh spinner of the first load stops half a second later (onLoadFinished).
        ForumApp.idle(800);
        // Voting with nothing chosen is refused with a message.
        withText(root, "Vote").performClick();
        waitUntil("the nothing-chosen message", toast("Choose an option"));

        ((View) withText(root, "Reinstall").getParent()).performClick();
        withText(root, "Vote").performClick();
        waitUntil("the poll after the vote", shows(root, "Single choice poll, 1 voter", "100.0% (1)", "0.0% (0)"));
    }

    @Test
    public void pullingUpAtTheEndLoadsThePageAfter() throws Exception {
        // Replies (floors 4 to 45) give the thread three pages of 20 floors.
        for (int i = 4; i <= 45; i++) {
            send("newreply&tid=5001&message=Floor" + i);
        }
        PluginAppActivity activity = openThread(5001, 11);
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_floor_list);
        waitUntil("page 1", floorsUpTo(list, 20));
        // Scrolled to the end, a pull up adds the floors after the last one.
        for (int last : new int[] {40, 45}) {
            ForumApp.idle(800);
            list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
            ForumApp.idle(100);
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, 1500 - i * 100, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
            waitUntil("the floors to " + last, floorsUpTo(list, last));
        }
    }

    /** Sends the signed-in member's request to the server, as another client of hers would. */
    static void send(String request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(FansCommon.getBaseJsonUrl() + "&interface=" + request)
                .openConnection();
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(FansCommon.getServerUrl()));
        c.getInputStream().close();
    }

    /** The list holds floors 1 to last, each once. */
    static Callable<Boolean> floorsUpTo(final PullToRefreshListView list, final int last) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Integer> floors = new ArrayList<Integer>();
                ListAdapter a = list.getRefreshableView().getAdapter();
                for (int i = 0; a != null && i < a.getCount(); i++) {
                    if (a.getItem(i) instanceof DetailItem && ((DetailItem) a.getItem(i)).viewType == DetailItem.TYPE_FLOOR_HEADER) {
                        floors.add(((DetailItem) a.getItem(i)).floorInfo.getPosition());
                    }
                }
                return floors.size() == last && new HashSet<Integer>(floors).size() == last && floors.contains(last);
            }
        };
    }

    @Test
    public void opensAFloorsPictureInTheBrowser() throws Exception {
        PluginAppActivity activity = openThread(5002, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "Camera review"));
        final View picture = root.findViewById(R.id.iv_network_imageview);
        waitUntil("the picture shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A loaded picture takes taps (a loading one does not).
                return picture.hasOnClickListeners();
            }
        });
        picture.performClick();
        Intent browser = ForumApp.nextStarted();
        assertEquals("forum.blog.picture.browser", browser.getData().getHost());
        assertEquals(java.util.Arrays.asList(server.getBaseUrl() + "img/camera.png"), browser.getStringArrayListExtra("pic_list"));
        PluginAppActivity pictures = ForumApp.follow(browser).get();
        ForumApp.idle(300);
        // The browser tells which picture of how many it shows.
        assertEquals("1/1", ((android.widget.TextView) pictures.findViewById(R.id.indicator)).getText().toString());
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
