package com.huawei.fans.snapshot.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToUpDownScrollView;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The photo events tab: its categories and events, more events on a pull up, and a category's pictures. */
@RunWith(RobolectricTestRunner.class)
public class SnapShotProjectTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        SnapShotRun.useServer(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventsTabListsCategoriesAndEventsAndOpensACategory() throws Exception {
        PluginAppActivity activity = SnapShotRun.open(SnapShotRun.intent("snapshot.tab"));
        activity.findViewById(R.id.btn3).performClick();
        final PluginAppActivity host = activity;
        SnapShotRun.waitUntil("the events", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) host.findViewById(R.id.classfication_Listview);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 10;
            }
        });
        final ListView events = (ListView) activity.findViewById(R.id.classfication_Listview);
        ViewGroup categories = (ViewGroup) activity.findViewById(R.id.classfication_gridview);
        assertEquals(2, categories.getChildCount()); // 5 categories, 4 a row
        assertEquals(1, ((ViewGroup) categories.getChildAt(1)).getChildCount());

        ((PullToUpDownScrollView) activity.findViewById(R.id.mscrollview))
                .setRefreshing(false, PullToRefreshBase.Mode.PULL_FROM_END);
        SnapShotRun.waitUntil("more events", new Callable<Boolean>() {
            public Boolean call() {
                return events.getAdapter().getCount() == 12;
            }
        });

        ((ViewGroup) categories.getChildAt(0)).getChildAt(0).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals("snapshot", category.getData().getHost());
        assertEquals(11, category.getIntExtra("typeid", 0));
        assertEquals("Landscape", category.getStringExtra("title"));

        PluginAppActivity page = SnapShotRun.open(category);
        final SnapShotFragment wall = (SnapShotFragment) SnapShotRun.shown(page);
        SnapShotRun.waitUntil("the category's pictures", new Callable<Boolean>() {
            public Boolean call() {
                return wall.adapter.getCount() > 0;
            }
        });
        assertEquals(10, wall.adapter.getCount());
        assertEquals(2040, ((ImageItem) wall.adapter.getItem(0)).getTid());
        assertEquals("Landscape", page.getActionBar().getTitle());
    }

    @Test
    public void eventsLoadedWithAPullUpStayWhenTheUserComesBack() throws Exception {
        ActivityController<PluginAppActivity> controller = SnapShotRun.start(SnapShotRun.intent("snapshot.tab"));
        final PluginAppActivity activity = controller.get();
        activity.findViewById(R.id.btn3).performClick();
        SnapShotRun.waitUntil("the events", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(R.id.classfication_Listview);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 10;
            }
        });
        ((PullToUpDownScrollView) activity.findViewById(R.id.mscrollview))
                .setRefreshing(false, PullToRefreshBase.Mode.PULL_FROM_END);
        SnapShotRun.waitUntil("more events", new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) activity.findViewById(R.id.classfication_Listview)).getAdapter().getCount() == 12;
            }
        });

        // the user opens an event and comes back; the tab shows what it keeps
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, ((ListView) activity.findViewById(R.id.classfication_Listview)).getAdapter().getCount());
    }
}
