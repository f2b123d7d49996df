package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.fragment.SearchCircleFragment;
import com.huawei.fans.fanscircle.fragment.SearchTopicFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends CircleAppTestBase {

    private static SearchView searchView(PluginAppActivity activity) {
        return (SearchView) activity.getActionBar().getCustomView().findViewById(R.id.search_view);
    }

    @Test
    public void searchCirclesByName() throws Exception {
        login();
        PluginAppActivity start = startApp();
        waitUntil(() -> start.findViewById(R.id.my_circle_list) != null);
        click(start.findViewById(R.id.iv_search));
        final PluginAppActivity search = next(start);
        assertEquals(SearchCircleFragment.class, shown(search).getClass());

        searchView(search).setQuery("photo", true);
        final ListView results = (ListView) search.findViewById(R.id.search_result_list);
        waitUntil(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Street photography", ((CircleInfo) results.getAdapter().getItem(0)).getName());
        assertEquals("1", ((TextView) search.findViewById(R.id.search_results_count_value)).getText().toString());
    }

    @Test
    public void aBlankSearchWordIsRefused() throws Exception {
        PluginAppActivity start = startApp();
        click(start.findViewById(R.id.iv_search));
        PluginAppActivity search = next(start);
        searchView(search).setQuery("   ", false);
        click(search.getActionBar().getCustomView().findViewById(R.id.search_image));
        assertEquals(search.getString(R.string.fans_ensure_search_key), lastToast());
    }

    @Test
    public void searchTopicsInOneCircle() throws Exception {
        login();
        PluginAppActivity topics = openMyCircle(startApp(), 0);
        waitUntil(() -> plate(topics).getCount() > 1);
        click(topics.findViewById(R.id.fans_search_topic_text));
        final PluginAppActivity search = next(topics);
        assertEquals(SearchTopicFragment.class, shown(search).getClass());

        searchView(search).setQuery("case", true);
        final ListView results = (ListView) search.findViewById(R.id.search_result_list);
        waitUntil(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Which case do you use?", ((TopicInfo) results.getAdapter().getItem(0)).getTitle());
    }
}
