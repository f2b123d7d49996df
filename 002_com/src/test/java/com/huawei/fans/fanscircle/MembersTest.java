package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.b.CircleUser;
import com.huawei.fans.fanscircle.fragment.CircleManagerFragment;
import com.huawei.fans.fanscircle.fragment.InviteFriendsFragment;
import com.huawei.fans.fanscircle.fragment.MoreMemberFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Members, join requests and invitations of a circle I own, reached from its detail. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends CircleAppTestBase {
    private PluginAppActivity detail;

    @Before
    public void openMyOwnCircle() throws Exception {
        login();
        detail = openDetail(openMyCircle(startApp(), 0));
        waitUntil(() -> detail.findViewById(R.id.btn_manager).isShown());
    }

    @Test
    public void membersListsTheOwnerApartFromTheOthers() throws Exception {
        click(detail.findViewById(R.id.rl_menber_title));
        PluginAppActivity members = next(detail);
        assertEquals(MoreMemberFragment.class, shown(members).getClass());
        final GridView admins = (GridView) members.findViewById(R.id.more_admin_gridview);
        final GridView others = (GridView) members.findViewById(R.id.more_member_gridview);
        waitUntil(() -> admins.getAdapter().getCount() > 0);
        assertEquals(1, admins.getAdapter().getCount());
        assertEquals("fan_anna", name(admins, 0));
        assertEquals(2, others.getAdapter().getCount());
        assertEquals("fan_ben", name(others, 0));
    }

    private static String name(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.ItemText)).getText().toString();
    }

    @Test
    public void approveOneRequestAndRefuseTheOther() throws Exception {
        click(detail.findViewById(R.id.btn_manager));
        PluginAppActivity manager = next(detail);
        assertEquals(CircleManagerFragment.class, shown(manager).getClass());
        final ListView list = (ListView) manager.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 1 && list.getChildCount() > 2);
        // rows after the pull-to-refresh header: fan_erin, then fan_bella
        Button agreeErin = (Button) list.getChildAt(1).findViewById(R.id.btn_agree);
        click(agreeErin);
        Button rejectBella = (Button) list.getChildAt(2).findViewById(R.id.btn_reject);
        click(rejectBella);
        waitUntil(() -> !((Button) list.getChildAt(1).findViewById(R.id.btn_agree)).isEnabled()
                && !((Button) list.getChildAt(2).findViewById(R.id.btn_reject)).isEnabled());
        assertEquals(manager.getString(R.string.circle_agreed),
                ((Button) list.getChildAt(1).findViewById(R.id.btn_agree)).getText().toString());
        assertEquals(manager.getString(R.string.circle_rejected),
                ((Button) list.getChildAt(2).findViewById(R.id.btn_reject)).getText().toString());
    }

    @Test
    public void inviteAFriendWhoIsNotInTheCircle() throws Exception {
        click(detail.findViewById(R.id.btn_invite));
        PluginAppActivity invite = next(detail);
        assertEquals(InviteFriendsFragment.class, shown(invite).getClass());
        final ListView list = (ListView) invite.findViewById(R.id.lv_friend_list);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 4);
        assertEquals("4", ((TextView) invite.findViewById(R.id.tv_all_friend_count)).getText().toString());
        // friends in name order after the header: fan_bella (asked to join), fan_ben, fan_carla (members), fan_dan
        final Button dan = (Button) list.getChildAt(4).findViewById(R.id.btn_status);
        assertEquals("fan_dan", ((CircleUser) list.getItemAtPosition(4)).getNickName());
        assertEquals(invite.getString(R.string.invite), dan.getText().toString());
        click(dan);
        waitUntil(() -> !((Button) list.getChildAt(4).findViewById(R.id.btn_status)).isEnabled());
        assertEquals(invite.getString(R.string.circle_status_invited),
                ((Button) list.getChildAt(4).findViewById(R.id.btn_status)).getText().toString());
        assertEquals(invite.getString(R.string.circle_status_applyed),
                ((Button) list.getChildAt(1).findViewById(R.id.btn_status)).getText().toString());
    }
}
