package com.huawei.fans.fansfirstpage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The banner at the top of the first page; a banner opens its thread (one an event's). */
@RunWith(RobolectricTestRunner.class)
public class FirstPageBannerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        FirstPageRun.useServer(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerShowsTheAdvertisementsAndOpensTheirPost() throws Exception {
        PluginAppActivity activity = FirstPageRun.launch().get();
        final FansFirstPageFragment page = FirstPageRun.page(activity);
        FirstPageRun.waitUntil("the banner", new Callable<Boolean>() {
            public Boolean call() {
                return page.indicatorLayout.getChildCount() == 3 && page.advertisementPager.getChildCount() > 0;
            }
        });
        assertEquals("Photo contest: summer light", page.advertisementItems.get(0).getTitle());
        // kept for the next start
        assertEquals(3, page.contentRepository.loadAdvertisementListFromDB().size());

        // the forum's thread page (getpostlist) shows each banner's thread, by its author
        String theme = bannerThread(activity, page, 2, 4009);
        assertTrue(theme, theme.contains("\"subject\":\"New theme pack released\"")
                && theme.contains("\"author\":\"fan_carla\""));
        String meetup = bannerThread(activity, page, 1, 5120); // the meetup event's thread
        assertTrue(meetup, meetup.contains("\"subject\":\"Fan meetup in the park\"")
                && meetup.contains("\"author\":\"fan_carla\""));
        String contest = bannerThread(activity, page, 0, 3001); // the photo event's thread
        assertTrue(contest, contest.contains("\"author\":\"fan_carla\""));
    }

    /** Taps the banner at the position: it opens the forum thread tid, which the forum answers with (getpostlist). */
    private static String bannerThread(PluginAppActivity activity, FansFirstPageFragment page, int position, int tid)
            throws Exception {
        ((View) page.advertisementPager.getAdapter().instantiateItem(page.advertisementPager, position)).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals("forum.plate.blog.detail", post.getData().getHost());
        assertEquals(tid, post.getIntExtra("tid", 0));
        URL thread = new URL(FansCommon.getBaseJsonUrl() + "&interface=getpostlist&tid=" + tid);
        return new Scanner(thread.openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
