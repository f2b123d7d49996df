package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCirclesTest extends CircleAppTestBase {

    @Test
    public void startShowsTheCirclesIJoinedPlusCreate() throws Exception {
        login();
        PluginAppActivity activity = startApp();
        final GridView grid = (GridView) activity.findViewById(R.id.my_circle_list);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Mate owners", ((CircleInfo) grid.getAdapter().getItem(0)).getName());
        assertEquals("Weekend trips", ((CircleInfo) grid.getAdapter().getItem(1)).getName());
        assertEquals(-8888, ((CircleInfo) grid.getAdapter().getItem(2)).getId());
    }
}
