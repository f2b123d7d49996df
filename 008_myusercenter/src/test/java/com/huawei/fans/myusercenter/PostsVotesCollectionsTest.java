package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entries of my centre's menu (from fragments.xml): my posts, my votes, my collection. */
@RunWith(RobolectricTestRunner.class)
public class PostsVotesCollectionsTest extends MyCentreTestBase {

    PluginAppActivity openMenu(PluginAppActivity centre, int position) {
        ListView menu = (ListView) centre.findViewById(R.id.my_menu_list);
        menu.performItemClick(null, position, 0);
        return next(centre).get();
    }

    @Test
    public void myPostsVotesAndCollections() throws Exception {
        PluginAppActivity a = signedIn("fan_anna", "Anna").get();

        final PluginAppActivity posts = openMenu(a, 0);
        waitUntil("my threads", () -> rowWith(pageList(posts, 0), "My first photo") >= 0);
        assertTrue(rowWith(pageList(posts, 0), "Moderator notes") < 0);

        final PluginAppActivity votes = openMenu(a, 1);
        final ListView voteList = ((PullToRefreshListView) votes.findViewById(R.id.mycard_listview)).getRefreshableView();
        waitUntil("my votes", () -> rowWith(voteList, "Which phone colour do you like best?") >= 0);

        final PluginAppActivity collections = openMenu(a, 2);
        waitUntil("collected boards", () -> rowWith(pageList(collections, 0), "Photography") >= 0);
        ((ViewPager) collections.findViewById(R.id.pager)).setCurrentItem(1);
        waitUntil("collected threads", () -> rowWith(pageList(collections, 1), "Moderator notes") >= 0);
    }
}
