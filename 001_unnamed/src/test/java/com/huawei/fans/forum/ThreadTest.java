package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;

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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aThreadShowsItsFloorsAndTakesAPraise() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(com.huawei.fans.media.MediaApp.app(), 5001)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "Battery lasts two days", "My phone lasts two days on one charge."));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("the last floor", shows(page, "Which settings do you use?"));

        TextView praises = thread.findViewById(R.id.tv_praise_count);
        thread.findViewById(R.id.praise).performClick();
        waitUntil("the praise counted", () -> "1".equals(String.valueOf(praises.getText())));
    }
}
