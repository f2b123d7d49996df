package com.huawei.fans.snapshot.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.a.SnapShotTabPagerAdapter;
import com.huawei.fans.snapshot.adapter.SnapShotTabAdapter;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The picture wall of the snapshot tab, liking a picture on it, and the tab pages. */
@RunWith(RobolectricTestRunner.class)
public class SnapShotWallTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        SnapShotRun.useServer(server.getBaseUrl());
        SnapShotRun.signIn(server.getBaseUrl(), "fan_anna", "anna-pass", 1001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static SnapShotFragment wall(PluginAppActivity activity) throws Exception {
        SnapShotTabFragment tab = (SnapShotTabFragment) SnapShotRun.shown(activity);
        final SnapShotFragment wall = (SnapShotFragment) tab.getChildFragmentManager().getFragments().get(0);
        SnapShotRun.waitUntil("the wall", new Callable<Boolean>() {
            public Boolean call() {
                return wall.adapter.getCount() > 0;
            }
        });
        return wall;
    }

    @Test
    public void likingAPictureCountsOnceAndSaysSoTheSecondTime() throws Exception {
        PluginAppActivity activity = SnapShotRun.open(SnapShotRun.intent("snapshot.tab"));
        SnapShotFragment wall = wall(activity);
        // the recommended pictures, newest first: every second one of the 40
        assertEquals(20, wall.adapter.getCount());
        assertEquals(2040, ((ImageItem) wall.adapter.getItem(0)).getTid());

        // the first cell on the wall is the newest picture
        ViewGroup cell = (ViewGroup) wall.getScrollView().getPicsContainerLayout().getChildAt(0);
        ImageItem item = (ImageItem) wall.adapter.getItem(0);
        assertEquals(item.getName(), ((TextView) cell.findViewById(R.id.picture_author)).getText().toString());
        final TextView count = (TextView) cell.findViewById(R.id.num_praise);
        final String before = count.getText().toString();
        View like = cell.findViewById(R.id.fl_picture_praise_layout);
        int likes = item.getZanCount() + 1;

        like.performClick();
        SnapShotRun.waitUntil("the like", new Callable<Boolean>() {
            public Boolean call() {
                return !before.equals(count.getText().toString());
            }
        });
        assertEquals(activity.getResources().getQuantityString(R.plurals.praised_num, likes, likes),
                count.getText().toString());
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());

        like.performClick();
        SnapShotRun.waitUntil("the answer", new Callable<Boolean>() {
            public Boolean call() {
                return "You have already liked this photo".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aLikedPictureKeepsItsNewCountWhenItsCellIsShownAgain() throws Exception {
        PluginAppActivity activity = SnapShotRun.open(SnapShotRun.intent("snapshot.tab"));
        SnapShotFragment wall = wall(activity);
        ViewGroup wallCells = wall.getScrollView().getPicsContainerLayout();
        ViewGroup cell = (ViewGroup) wallCells.getChildAt(0);
        int likes = ((ImageItem) wall.adapter.getItem(0)).getZanCount() + 1;
        final TextView count = (TextView) cell.findViewById(R.id.num_praise);
        final String before = count.getText().toString();

        cell.findViewById(R.id.fl_picture_praise_layout).performClick();
        SnapShotRun.waitUntil("the like", new Callable<Boolean>() {
            public Boolean call() {
                return !before.equals(count.getText().toString());
            }
        });
        // scrolled away and back, the wall binds the cell again
        View again = wall.adapter.getView(0, null, wallCells);
        assertEquals(activity.getResources().getQuantityString(R.plurals.praised_num, likes, likes),
                ((TextView) again.findViewById(R.id.num_praise)).getText().toString());
    }

    @Test
    public void aTabWithoutAFragmentGetsNoPage() throws Exception {
        PluginAppActivity activity = SnapShotRun.open(SnapShotRun.intent("snapshot.tab"));
        SnapShotTabAdapter adapter = new SnapShotTabAdapter(activity.getSupportFragmentManager(), activity,
                Arrays.asList(new SnapShotTabAdapter.TabInfo("recommend", "Recommended"),
                        new SnapShotTabAdapter.TabInfo("project", "Events"),
                        new SnapShotTabAdapter.TabInfo("friend", "Friends")));
        assertEquals(2, adapter.getCount());
        assertEquals("Friends", adapter.getPageTitle(1));
        assertEquals(3, ((SnapShotBaseFragment) adapter.getItem(1)).getType());

        SnapShotTabPagerAdapter pager = new SnapShotTabPagerAdapter(activity.getSupportFragmentManager(), activity,
                Arrays.asList(new SnapShotTabPagerAdapter.TabInfo("recommend", "Recommended"),
                        new SnapShotTabPagerAdapter.TabInfo("friend", "Friends"),
                        new SnapShotTabPagerAdapter.TabInfo("project", "Events")));
        assertEquals(2, pager.getCount());
        assertEquals("Events", pager.getPageTitle(1));
        assertEquals(3, ((SnapShotBaseFragment) pager.getItem(1)).getType());
    }
}
