package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 4, reading a thread: favourite, follow the author, rate, report, vote, pictures, share, reply with a picture. */
@RunWith(RobolectricTestRunner.class)
public class ThreadActionsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BlogDetailsActivity open(long tid, String subject) throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), tid)).setup().get();
        waitUntil("the thread", shows(thread.findViewById(android.R.id.content), subject));
        waitUntil("the host floor", () -> thread.mFragment.getHostFloorInfo() != null);
        return thread;
    }

    @Test
    public void aThreadIsFavouredAndItsAuthorFollowed() throws Exception {
        BlogDetailsActivity thread = open(5001, "Battery lasts two days");
        View favourite = thread.findViewById(R.id.follow);
        favourite.performClick();
        waitUntil("the thread favoured", favourite::isSelected);
        View follow = thread.findViewById(R.id.btn_follow);
        follow.performClick();
        waitUntil("the author followed", () -> thread.findViewById(R.id.btn_del_follow).getVisibility() == View.VISIBLE);
    }
}
