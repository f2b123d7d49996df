package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.click;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J10: the search screen offers the hot words; a search shows the matching plates and threads, a thread opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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
    public void aSearchShowsMatchingPlatesAndThreads() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(MediaApp.app(), SearchActivity.class)).setup().get();
        View page = search.getWindow().getDecorView();
        waitUntil("the hot words", shows(page, "battery", "camera", "launcher"));

        ((EditText) search.findViewById(R.id.et_seach_text)).setText("Mate");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("the results", shows(page, "Mate series", "Mate 9", "Mate 9 still going strong"));

        click(search.findViewById(R.id.lv_search_result), "Mate 9 still going strong");
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), open.getComponent().getClassName());
    }
}
