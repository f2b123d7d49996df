package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.MainFragment;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;
import com.huawei.fans.module.recommend.focus.fragment.FocusFragment;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * J04: the home's Follow channel lists the threads of the members she follows (Ben, Carla), newest first; a tap opens
 * one. Signed out, it says to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFollowTabListsTheFollowedMembersThreads() throws Exception {
        server = ForumApp.start(true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FocusFragment follow = followTab(host);
        waitUntil("the feed", () -> follow.focusBean != null);
        // Carla's and Ben's threads, newest first; not her own ("Mate 9 still going strong").
        assertEquals(Arrays.asList("Street dance battle", "A month with my new phone", "How to reset the launcher",
                "Battery lasts two days"), follow.focusBean.getRecommended_threads().stream()
                .map(FocusBean.RecommendedThreadsBean::getSubject).collect(Collectors.toList()));
        waitUntil("the rows", () -> follow.focus_listView.getChildCount() > 1);
        assertTrue(MediaApp.texts(follow.focus_listView.getChildAt(0)).isEmpty()); // row 0, the feed's state, shows nothing
        follow.focus_listView.setSelection(3);
        waitUntil("the row", shows(follow.focus_listView, "How to reset the launcher"));
        ForumApp.click(follow.focus_listView, "How to reset the launcher"); // the row is its tap target
        Intent[] open = new Intent[1];
        waitUntil("the thread opened", () -> (open[0] = MediaApp.nextStarted(host)) != null);
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class, open[0]).setup().get();
        waitUntil("the thread", shows(thread.findViewById(android.R.id.content), "The launcher hangs after the update."));
    }

    @Test
    public void signedOutTheFollowTabAsksToSignIn() throws Exception {
        server = ForumApp.start(false);
        followTab(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        waitUntil("the sign-in message", MediaApp.toast("Please sign in first"));
    }

    /** The home screen's Follow channel, tapped. */
    private static FocusFragment followTab(AppCompatActivity host) throws Exception {
        MainFragment main = MediaApp.home(host);
        FirstFragment home = (FirstFragment) main.fragments.get(0);
        waitUntil("the home's channels", () -> home.pagerAdapter != null);
        home.viewpagertab.getTabAt(0).performClick(); // the Follow channel
        return (FocusFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FocusFragment).findFirst().get();
    }
}
