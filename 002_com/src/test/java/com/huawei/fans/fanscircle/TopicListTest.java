package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.fragment.FansCircleTopicListTabFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;
import com.lanravio.circle.plate.view.PlateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicListTest extends CircleAppTestBase {

    /** Opens the first of my circles from the app start. */
    protected PluginAppActivity openMyFirstCircle() throws Exception {
        login();
        PluginAppActivity start = startApp();
        final GridView grid = (GridView) start.findViewById(R.id.my_circle_list);
        waitUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
        return next(start);
    }

    static PlateAdapter plate(PluginAppActivity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        return (PlateAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aCircleShowsItsPinnedThenItsNewestTopics() throws Exception {
        PluginAppActivity activity = openMyFirstCircle();
        assertEquals(FansCircleTopicListTabFragment.class, shown(activity).getClass());
        final PlateAdapter adapter = plate(activity);
        waitUntil(() -> adapter.getCount() > 1);
        assertEquals(PlateAdapter.AdapterItem.TYPE_HEADER, adapter.getItemAt(0).viewType);
        assertEquals(PlateAdapter.AdapterItem.TYPE_TOP_TOPIC, adapter.getItemAt(1).viewType);
        assertEquals("Battery tips for the Mate", ((TopicInfo) adapter.getItemAt(1).data).getTitle());
        assertEquals("Night mode samples", ((TopicInfo) adapter.getItemAt(2).data).getTitle());
        assertEquals("Which case do you use?", ((TopicInfo) adapter.getItemAt(3).data).getTitle());
        assertTrue(activity.findViewById(R.id.fans_create_topic_text).isShown());
    }
}
