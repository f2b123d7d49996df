package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.fragment.FansCircleTopicListTabFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;
import com.lanravio.circle.plate.view.PlateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicListTest extends CircleAppTestBase {

    @Test
    public void aCircleShowsItsPinnedThenItsNewestTopics() throws Exception {
        login();
        PluginAppActivity activity = openMyCircle(startApp(), 0);
        assertEquals(FansCircleTopicListTabFragment.class, shown(activity).getClass());
        final PlateAdapter adapter = plate(activity);
        waitUntil(() -> adapter.getCount() > 1);
        assertEquals(PlateAdapter.AdapterItem.TYPE_HEADER, adapter.getItemAt(0).viewType);
        assertEquals(PlateAdapter.AdapterItem.TYPE_TOP_TOPIC, adapter.getItemAt(1).viewType);
        assertEquals("Battery tips for the Mate", ((TopicInfo) adapter.getItemAt(1).data).getTitle());
        assertEquals("Night mode samples", ((TopicInfo) adapter.getItemAt(2).data).getTitle());
        assertEquals("Which case do you use?", ((TopicInfo) adapter.getItemAt(3).data).getTitle());
        android.widget.TextView time = (android.widget.TextView) adapter.getView(3, null,
                (android.view.ViewGroup) activity.findViewById(android.R.id.list)).findViewById(R.id.tv_blog_post_time);
        assertTrue(time.getText().toString(), time.getText().toString().contains("2023")); // posted in November 2023
        android.view.View samples = adapter.getView(2, null,
                (android.view.ViewGroup) activity.findViewById(android.R.id.list));
        // by the forum's member (the thread in the forum says so too), with its two pictures
        assertEquals("fan_anna",
                ((android.widget.TextView) samples.findViewById(R.id.tv_blog_host_name)).getText().toString());
        assertTrue(samples.findViewById(R.id.ll_blog_image_midle).getVisibility() == android.view.View.VISIBLE);
        assertTrue(activity.findViewById(R.id.fans_create_topic_text).isShown());
    }

    @Test
    public void theListIsToldWhenTheRowsShrinkToTheHeader() throws Exception {
        login();
        PluginAppActivity activity = openMyCircle(startApp(), 0);
        final PlateAdapter adapter = plate(activity);
        waitUntil(() -> adapter.getCount() > 1);
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(android.R.id.list);
        // no circle info: only the header row stays
        adapter.setData((com.ixnetro.plate.detail.view.PlateInfo) adapter.getItemAt(0).data, null, false);
        assertEquals(1, adapter.getCount());
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }
}
