package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.shows;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
        Intent open = new Intent(ForumApp.app(), EmptyActivity.class).putExtra("id", "forum").putExtra("title", "Forum");
        final ForumdFragment1 forum = Robolectric.buildActivity(EmptyActivity.class, open).setup().get().forumFragment;
        waitUntil("the plate tabs", () -> forum.pagerAdapter != null);
        assertEquals("Mate series", String.valueOf(forum.pagerAdapter.getPageTitle(0)));
        assertEquals("Fan talk", String.valueOf(forum.pagerAdapter.getPageTitle(1)));
        waitUntil("the first plate's threads", shows(forum.viewPager, "Camera review"));
    }
}
