package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.fans.fanscircle.b.CategoryGroup;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.SubCategory;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.fragment.FansAllCirclesFragment;
import com.huawei.fans.fanscircle.fragment.FansCircleTopicListTabFragment;
import com.huawei.fans.fanscircle.fragment.MoreCirclesFragment;
import com.huawei.fans.fanscircle.fragment.RecommendCircleFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;
import com.lanravio.circle.plate.view.PlateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllCirclesTest extends CircleAppTestBase {

    /** From the app start: Recommend's "all circles", its categories loaded. */
    private PluginAppActivity openAllCircles() throws Exception {
        PluginAppActivity start = startApp();
        RecommendCircleFragment recommend = page(start, RecommendCircleFragment.class);
        click(recommend.getView().findViewById(R.id.tv_all_circle));

        PluginAppActivity activity = next(start);
        assertEquals(FansAllCirclesFragment.class, shown(activity).getClass());
        final GridView groups = (GridView) activity.findViewById(R.id.gv_super_category);
        final ListView subs = (ListView) activity.findViewById(R.id.lv_circle_category);
        waitUntil(() -> groups.getAdapter() != null && subs.getAdapter() != null && subs.getChildCount() > 1);
        return activity;
    }

    /** The row of the first sub category (after the hot topics header). */
    private static View firstSubCategory(PluginAppActivity allCircles) {
        return ((ListView) allCircles.findViewById(R.id.lv_circle_category)).getChildAt(1);
    }

    @Test
    public void allCirclesByCategoryFromTheRecommendPage() throws Exception {
        PluginAppActivity activity = openAllCircles();
        GridView groups = (GridView) activity.findViewById(R.id.gv_super_category);
        ListView subs = (ListView) activity.findViewById(R.id.lv_circle_category);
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

    @Test
    public void aCircleUnderASubCategoryOpensItsTopicList() throws Exception {
        PluginAppActivity activity = openAllCircles();
        ListView circles = (ListView) firstSubCategory(activity).findViewById(R.id.gv_circles);
        click(circles.getChildAt(0));

        PluginAppActivity topicList = next(activity);
        assertEquals(FansCircleTopicListTabFragment.class, shown(topicList).getClass());
        final PlateAdapter adapter = plate(topicList);
        waitUntil(() -> adapter.getCount() > 1);
        assertEquals("Battery tips for the Mate", ((TopicInfo) adapter.getItemAt(1).data).getTitle());
    }

    @Test
    public void moreOfASubCategoryListsItsCircles() throws Exception {
        PluginAppActivity activity = openAllCircles();
        click(firstSubCategory(activity).findViewById(R.id.rl_container));

        PluginAppActivity more = next(activity);
        assertEquals(MoreCirclesFragment.class, shown(more).getClass());
        assertEquals("Mate", more.getTitle().toString());
        final GridView circles = (GridView) more.findViewById(R.id.ngv_circles);
        waitUntil(() -> circles.getAdapter() != null);
        assertEquals(1, circles.getAdapter().getCount());
        assertEquals("Mate owners", ((CircleInfo) circles.getAdapter().getItem(0)).getName());
    }
}
