package com.huawei.fans.fansfirstpage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The banner at the top of the first page. */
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

        page.advertisementPager.getChildAt(0).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals("forum.plate.blog.detail", post.getData().getHost());
        assertEquals(3001, post.getIntExtra("tid", 0));
    }
}
