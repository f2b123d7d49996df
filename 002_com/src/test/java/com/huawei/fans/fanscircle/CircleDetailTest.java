package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.fragment.CircleDetailFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailTest extends CircleAppTestBase {

    private PluginAppActivity openDetail(PluginAppActivity start, int position) throws Exception {
        PluginAppActivity detail = openDetail(openMyCircle(start, position));
        assertEquals(CircleDetailFragment.class, shown(detail).getClass());
        return detail;
    }

    @Test
    public void detailShowsTheCircleAndItsMembers() throws Exception {
        login();
        PluginAppActivity detail = openDetail(startApp(), 0);
        final GridView members = (GridView) detail.findViewById(R.id.tv_member_context);
        waitUntil(() -> members.getAdapter().getCount() > 0);
        assertEquals("Mate owners", ((TextView) detail.findViewById(R.id.tv_circle_name)).getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_people_num)).getText().toString());
        assertEquals("Welcome, Mate owners", ((TextView) detail.findViewById(R.id.tv_blackboard_content)).getText().toString());
        assertEquals(3, members.getAdapter().getCount());
        // the owner may manage the circle
        assertTrue(detail.findViewById(R.id.btn_manager).isShown());
    }

    @Test
    public void quittingACircleTakesItOffMyCircles() throws Exception {
        login();
        ActivityController<PluginAppActivity> start = startController();
        PluginAppActivity detail = openDetail(start.get(), 1);
        waitUntil(() -> detail.findViewById(R.id.btn_exit).isShown());
        click(detail.findViewById(R.id.btn_exit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit));
        waitUntil(() -> detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        start.pause().resume();
        final GridView grid = (GridView) start.get().findViewById(R.id.my_circle_list);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Mate owners", ((com.huawei.fans.fanscircle.b.CircleInfo) grid.getAdapter().getItem(0)).getName());
    }
}
