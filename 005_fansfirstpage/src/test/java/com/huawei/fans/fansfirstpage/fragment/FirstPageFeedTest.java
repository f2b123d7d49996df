package com.huawei.fans.fansfirstpage.fragment;

import static org.junit.Assert.assertEquals;

import com.huawei.fans.fansfirstpage.model.InformationItem;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The news feed of the first page, a page of it at a time. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFeedTest {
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

    private static void feedHas(final FansFirstPageFragment page, final int rows) throws Exception {
        FirstPageRun.waitUntil(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return page.subjectList.getAdapter() != null && page.subjectList.getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        PluginAppActivity activity = FirstPageRun.launch().get();
        final FansFirstPageFragment page = FirstPageRun.page(activity);
        feedHas(page, 5);
        assertEquals("Ten tips for night photos", ((InformationItem) page.subjectList.getAdapter().getItem(0)).getTitle());
        // The second post is text-only (no imageurl): it shows, and the whole page is cached.
        assertEquals("Battery care explained", ((InformationItem) page.subjectList.getAdapter().getItem(1)).getTitle());
        assertEquals(5, page.contentRepository.loadInformationListFromDB().size());

        page.pullRefreshScrollView.setRefreshing(false, PullToRefreshBase.Mode.PULL_FROM_END);
        feedHas(page, 8);
        assertEquals("Macro with a phone", ((InformationItem) page.subjectList.getAdapter().getItem(7)).getTitle());

        page.pullRefreshScrollView.setRefreshing(false, PullToRefreshBase.Mode.PULL_FROM_END);
        FirstPageRun.waitUntil("the end of the feed", new Callable<Boolean>() {
            public Boolean call() {
                return "No more data".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(8, page.subjectList.getAdapter().getCount());
    }
}
