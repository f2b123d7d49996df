package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.fans.fanscircle.b.CategoryGroup;
import com.huawei.fans.fanscircle.b.SubCategory;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.fragment.FansAllCirclesFragment;
import com.huawei.fans.fanscircle.fragment.RecommendCircleFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllCirclesTest extends CircleAppTestBase {

    @Test
    public void allCirclesByCategoryFromTheRecommendPage() throws Exception {
        PluginAppActivity start = startApp();
        RecommendCircleFragment recommend = page(start, RecommendCircleFragment.class);
        click(recommend.getView().findViewById(R.id.tv_all_circle));

        PluginAppActivity activity = next(start);
        assertEquals(FansAllCirclesFragment.class, shown(activity).getClass());
        final GridView groups = (GridView) activity.findViewById(R.id.gv_super_category);
        final ListView subs = (ListView) activity.findViewById(R.id.lv_circle_category);
        waitUntil(() -> groups.getAdapter() != null && subs.getAdapter() != null);
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("Phones", ((CategoryGroup) groups.getAdapter().getItem(0)).getName());

        ListAdapter subAdapter = ((HeaderViewListAdapter) subs.getAdapter()).getWrappedAdapter();
        assertEquals(2, subAdapter.getCount());
        SubCategory mate = (SubCategory) subAdapter.getItem(0);
        assertEquals("Mate", mate.getName());
        assertEquals("Mate owners", mate.getCircles().get(0).getName());

        ListView topics = (ListView) activity.findViewById(R.id.lv_hot_blog_list1);
        assertEquals(3, topics.getAdapter().getCount());
        assertEquals("Battery tips for the Mate", ((TopicInfo) topics.getAdapter().getItem(0)).getTitle());
    }
}
