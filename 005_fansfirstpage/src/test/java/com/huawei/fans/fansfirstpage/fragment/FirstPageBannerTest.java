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

/** The banner at the top of the first page; a banner opens its thread. */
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

        ((View) page.advertisementPager.getAdapter().instantiateItem(page.advertisementPager, 2)).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals("forum.plate.blog.detail", post.getData().getHost());
        assertEquals(4009, post.getIntExtra("tid", 0));
        // the forum's thread page (getpostlist) shows that banner's thread
        Scanner thread = new Scanner(new URL(FansCommon.getBaseJsonUrl() + "&interface=getpostlist&tid=4009").openStream(),
                "UTF-8");
        assertTrue(thread.useDelimiter("\\A").next().contains("\"subject\":\"New theme pack released\""));
    }
}
