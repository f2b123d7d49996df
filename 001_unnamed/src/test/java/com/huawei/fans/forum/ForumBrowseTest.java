package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.fans.forum.ForumApp.click;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * J05: the Forum tab shows the plates as tabs; all plates; a plate's page with its threads (their dates), follow and
 * unfollow, its featured threads; a circle opened as a plate leads to the circle's details (J13).
 */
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
        assertTrue(MediaApp.texts(forum.viewPager).contains(forum.getString(R.string.tab_lastpost))); // its sort tab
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
        assertTrue(MediaApp.texts(page).stream().anyMatch(t -> t.startsWith("2024-06-"))); // when it was posted
        click(page, follow);
        waitUntil("the plate followed", shows(page, following));
        Thread.sleep(900); // a second tap, not a double tap (the button ignores taps within 800 ms)
        click(page, following);
        waitUntil("the plate unfollowed", shows(page, follow));
    }

    @Test
    @Config(qualifiers = "h1000dp") // both threads on the screen
    public void theFeaturedOrderListsOnlyTheFeaturedThreads() throws Exception {
        ForumPlateDetailsActivity plate = Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                ForumPlateDetailsActivity.createIntent(11, "Mate series")).setup().get();
        View page = plate.findViewById(android.R.id.content);
        waitUntil("the plate's threads", shows(page, "Camera review", "Battery lasts two days"));
        String latest = plate.getString(R.string.tab_lastpost);
        assertEquals(1, Collections.frequency(MediaApp.texts(page), latest)); // one sort tab, with its row
        click(page, latest); // the sort tab reads the default order
        waitUntil("the sort choices", () -> plate.detailPopup.getListView().getChildCount() > 0);
        click(plate.detailPopup.getListView(), plate.getString(R.string.tab_selected));
        waitUntil("the featured threads", () -> !MediaApp.texts(page).contains("Battery lasts two days"));
        assertTrue(MediaApp.texts(page).contains("Camera review"));
    }

    @Test
    public void aCircleOpenedAsAPlateLeadsToItsDetails() throws Exception {
        ForumPlateDetailsActivity circle = Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                ForumPlateDetailsActivity.createIntent(101, "Mate owners")).setup().get();
        waitUntil("the circle-info icon", () -> circle.mCustomView.getVisibility() == View.VISIBLE);
        circle.mCustomView.performClick();
        assertEquals(CircleDetailsActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
    }
}
