package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.fragment.DynamicCircleFragment;
import com.huawei.fans.fanscircle.fragment.RecommendCircleFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends CircleAppTestBase {

    @Test
    public void hotCirclesByRankAndHotTopicsByViews() throws Exception {
        PluginAppActivity activity = startApp();
        RecommendCircleFragment page = page(activity, RecommendCircleFragment.class);
        final GridView circles = (GridView) page.getView().findViewById(R.id.hot_circle_list);
        final ListView topics = (ListView) page.getView().findViewById(R.id.circle_topic_listview);
        waitUntil(() -> circles.getAdapter() != null && topics.getAdapter() != null);
        assertEquals(4, circles.getAdapter().getCount());
        assertEquals("Mate owners", ((CircleInfo) circles.getAdapter().getItem(0)).getName());
        assertEquals("Weekend trips", ((CircleInfo) circles.getAdapter().getItem(3)).getName());
        assertEquals(5, topics.getAdapter().getCount());
        assertEquals("Rainy crossing", ((TopicInfo) topics.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void dynamicListsTheTopicsOfMyCirclesNewestFirst() throws Exception {
        login();
        PluginAppActivity activity = startApp();
        DynamicCircleFragment page = page(activity, DynamicCircleFragment.class);
        final ListView topics = (ListView) page.getView().findViewById(R.id.circle_topic_listview);
        waitUntil(() -> topics.getAdapter() != null);
        assertEquals(4, topics.getAdapter().getCount());
        assertEquals("Night mode samples", ((TopicInfo) topics.getAdapter().getItem(0)).getTitle());
        assertEquals("Two days in the hills", ((TopicInfo) topics.getAdapter().getItem(1)).getTitle());
    }
}
