package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.SearchView;

import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;
import com.huawei.tep.framework.plugin.PluginAppApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding members and answering friend requests, opened by id as the other parts open them. */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchAndRequestsTest extends MyCentreTestBase {

    PluginAppActivity open(String id) {
        return Robolectric.buildActivity(PluginAppActivity.class,
                ((PluginAppApplication) app).mapIntent(PluginUtils.getPluginIntent(id))).setup().get();
    }

    @Test
    public void searchFindsMembersAndSaysWhenNobodyMatches() throws Exception {
        signedIn("fan_anna", "Anna");
        final PluginAppActivity search = open("myfriends.seach");
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.lv_search_result)).getRefreshableView();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("Be", false);
        tap(search.findViewById(R.id.iv_search));
        waitUntil("the members found", () -> rowWith(results, "Ben") >= 0 && rowWith(results, "Bella") >= 0);
        assertTrue(rowWith(results, "Carla") < 0);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("nobody-here", true);
        waitUntil("the no-result tip", () -> app.getString(R.string.my_friends_search_nobody)
                .equals(text(search, R.id.tv_data_tip)));
    }

    @Test
    public void acceptingARequestMakesFriends() throws Exception {
        signedIn("fan_anna", "Anna");
        final PluginAppActivity requests = open("myfriends.newlist");
        final ListView list = ((PullToRefreshListView) requests.findViewById(R.id.mycard_listview)).getRefreshableView();
        waitUntil("the request of Dan", () -> rowWith(list, "Dan") >= 0);
        tap(shownRow(list, "Dan").findViewById(R.id.my_new_friends_isAccept));
        waitUntil("the answer", () -> app.getString(R.string.my_friends_toast_agreed_sucess).equals(lastToast()));
    }
}
