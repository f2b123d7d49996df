package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.fragment.RecommendCircleFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Joining circles from their topic lists, opened through the hot circles of the recommend page. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest extends CircleAppTestBase {

    private PluginAppActivity openHotCircle(String name) throws Exception {
        return openHotCircle(startApp(), name);
    }

    private PluginAppActivity openHotCircle(PluginAppActivity start, String name) throws Exception {
        RecommendCircleFragment recommend = page(start, RecommendCircleFragment.class);
        final GridView circles = (GridView) recommend.getView().findViewById(R.id.hot_circle_list);
        waitUntil(() -> circles.getAdapter() != null);
        for (int i = 0; i < circles.getAdapter().getCount(); i++) {
            if (name.equals(((CircleInfo) circles.getAdapter().getItem(i)).getName())) {
                circles.performItemClick(null, i, 0);
                return next(start);
            }
        }
        throw new AssertionError("no hot circle " + name);
    }

    @Test
    public void joiningAnOpenCircleLetsMePostInItAndListsItInMyCircles() throws Exception {
        login();
        ActivityController<PluginAppActivity> start = startController();
        final PluginAppActivity topics = openHotCircle(start.get(), "Street photography");
        waitUntil(() -> topics.findViewById(R.id.fans_join_topic_text).isShown());
        assertFalse(topics.findViewById(R.id.fans_create_topic_text).isShown());

        click(topics.findViewById(R.id.fans_join_topic_text));
        waitUntil(() -> topics.findViewById(R.id.fans_create_topic_text).isShown());
        assertFalse(topics.findViewById(R.id.fans_join_topic_text).isShown());

        // back at the start, My circles list the circle joined
        start.pause().resume();
        final GridView grid = (GridView) start.get().findViewById(R.id.my_circle_list);
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals("Street photography", ((CircleInfo) grid.getAdapter().getItem(1)).getName());
    }

    @Test
    public void joiningAClosedCircleSendsARequest() throws Exception {
        login();
        final PluginAppActivity topics = openHotCircle("P series club");
        waitUntil(() -> topics.findViewById(R.id.fans_join_topic_text).isShown());
        click(topics.findViewById(R.id.fans_join_topic_text));
        waitUntil(() -> "Your request to join was sent".equals(lastToast()));
        assertTrue(topics.findViewById(R.id.fans_join_topic_text).isShown());
    }
}
