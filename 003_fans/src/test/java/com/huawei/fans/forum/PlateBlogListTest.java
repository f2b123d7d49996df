package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The older plate thread list (id forum.plate.bloglist, opened from the favourites of 008): threads, one opens. */
@RunWith(RobolectricTestRunner.class)
public class PlateBlogListTest {
    private StubServer server;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
    }

    @After
    public void stopStub() {
        server.stop();
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BlogInfo) {
                out.add(((BlogInfo) adapter.getItem(i)).getTitle());
            }
        }
        return out;
    }

    @Test
    public void listsThePlatesThreadsAndOpensOne() throws Exception {
        Intent extras = new Intent().putExtra("plate_fid", 11).putExtra("plate_type", "forum")
                .putExtra("plate_name", "Mate series");
        PluginAppActivity activity = ForumApp.open("forum.plate.bloglist", extras).get();
        assertEquals("Mate series", activity.getActionBar().getTitle().toString());
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_normal_blog_list))
                .getRefreshableView();
        waitUntil("the threads", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles(list).size() == 3;
            }
        });
        assertEquals(Arrays.asList("Battery lasts two days", "Camera review", "How to reset the launcher"),
                titles(list));

        // The rows are shown below the sort header; the user taps the second one.
        int camera = list.getHeaderViewsCount() + titles(list).indexOf("Camera review");
        ForumApp.idle(100);
        View row = list.getChildAt(camera - list.getFirstVisiblePosition());
        assertTrue(ForumApp.texts(row).toString(), ForumApp.texts(row).get(0).endsWith("Camera review"));
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        list.performItemClick(row, camera, camera);
        Intent next = ForumApp.nextStarted();
        assertEquals("forum.plate.blog.detail", next.getData().getHost().toLowerCase());
        assertEquals(11, next.getIntExtra("fid", 0));
    }
}
