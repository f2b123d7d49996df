package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J06/J07: a thread's page (its floors) and a reply to it. */
@RunWith(RobolectricTestRunner.class)
public class ThreadTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
        org.robolectric.shadows.ShadowLog.stream = System.out; // DBG
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aThreadShowsItsFloors() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(com.huawei.fans.media.MediaApp.app(), 5001)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "Battery lasts two days"));
    }
}
