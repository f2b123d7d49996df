package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.fans.forum.ForumApp.click;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J05: the Forum tab shows the plates as tabs; all plates; a plate's page with its threads, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class ForumBrowseTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theForumTabShowsThePlatesAsTabs() throws Exception {
        // The Forum tab's page, as the ranking's "more" opens it (the home stops at the signature warning here).
        Intent open = new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "forum").putExtra("title", "Forum");
        final ForumdFragment1 forum = Robolectric.buildActivity(EmptyActivity.class, open).setup().get().forumFragment;
        waitUntil("the plate tabs", () -> forum.pagerAdapter != null);
        assertEquals("Mate series", String.valueOf(forum.pagerAdapter.getPageTitle(0)));
        assertEquals("Fan talk", String.valueOf(forum.pagerAdapter.getPageTitle(1)));
        waitUntil("the first plate's threads", shows(forum.viewPager, "Camera review"));
    }

    @Test
    public void aThreadOfTheFollowFeedOpens() throws Exception {
        // J04: the home page's Follow channel (here in EmptyActivity); the notice row above the threads stays empty.
        Intent open = new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "focusfragment");
        EmptyActivity feed = Robolectric.buildActivity(EmptyActivity.class, open).setup().get();
        feed.focusFragment.setUserVisibleHint(true); // as the home page's pager shows the channel
        View list = feed.focusFragment.getView();
        waitUntil("the followed members' threads", shows(list, "My new wallpaper set", "Lin"));
        assertTrue(MediaApp.texts(((ViewGroup) list.findViewById(R.id.focus_listView)).getChildAt(0)).isEmpty());
        click(list, "My new wallpaper set");
        assertEquals(BlogDetailsActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allPlatesOpenAPlateToFollowAndUnfollow() throws Exception {
        ForumPlatesAllActivity all = Robolectric.buildActivity(ForumPlatesAllActivity.class,
                ForumPlatesAllActivity.createIntent()).setup().get();
        View plates = all.findViewById(R.id.recycler_plates);
        waitUntil("all plates", shows(plates, "Mate series", "Photography", "Fan talk"));
        click(plates, "Mate series");
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(ForumPlateDetailsActivity.class.getName(), open.getComponent().getClassName());

        ForumPlateDetailsActivity plate = Robolectric.buildActivity(ForumPlateDetailsActivity.class, open).setup().get();
        View page = plate.findViewById(android.R.id.content);
        String follow = plate.getString(R.string.btn_follow_add_plate);
        String following = plate.getString(R.string.follow_added);
        waitUntil("the plate's page", shows(page, follow, "Camera review"));
        click(page, follow);
        waitUntil("the plate followed", shows(page, following));
        Thread.sleep(900); // a second tap, not a double tap (the button ignores taps within 800 ms)
        click(page, following);
        waitUntil("the plate unfollowed", shows(page, follow));
    }
}
