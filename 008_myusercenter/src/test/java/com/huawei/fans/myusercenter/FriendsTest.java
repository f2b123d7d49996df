package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.fans.myusercenter.fragment.myfriends.MyFriendBean;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Follows and another member's centre, from my centre. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends MyCentreTestBase {

    static int positionOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MyFriendBean && name.equals(((MyFriendBean) item).getNickName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void followsOpenAnotherCentreAddFriendThenUnfollowAll() throws Exception {
        PluginAppActivity a = signedIn("fan_anna", "Anna").get();
        tap(a.findViewById(R.id.usercenter_my_friends));
        final PluginAppActivity follows = next(a).get();
        final ListView list = ((PullToRefreshListView) follows.findViewById(R.id.lv_friend_list)).getRefreshableView();
        waitUntil("the follows", () -> positionOf(list, "Ben") >= 0);

        list.performItemClick(null, positionOf(list, "Ben"), 0);
        final PluginAppActivity his = next(follows).get();
        waitUntil("Ben's centre", () -> "Ben".equals(text(his, R.id.usercenter_name)));
        assertEquals("8", text(his, R.id.renqi_no));
        tap(his.findViewById(R.id.his_send_message));
        assertChatWith(shadowOf(his).getNextStartedActivity(), 1002, "Ben", server.getBaseUrl() + "img/avatar1002.png");
        tap(his.findViewById(R.id.his_add_friend));
        waitUntil("the request", () -> app.getString(R.string.my_friends_toast_add_sucess).equals(lastToast()));
        assertFalse(his.findViewById(R.id.his_add_friend).isEnabled());

        // Edit mode: select all and delete; the list reloads empty.
        tap(follows.findViewById(R.id.mycollect_delete_li));
        tap(follows.findViewById(R.id.delete_all));
        tap(follows.findViewById(R.id.delete_sure));
        waitUntil("the empty list", () -> positionOf(list, "Ben") < 0
                && follows.findViewById(R.id.empty_view).isShown());
    }
}
