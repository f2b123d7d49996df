package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.toast;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.circle.activity.CircleListActivity;
import com.huawei.fans.module.circle.activity.CircleManagerActivity;
import com.huawei.fans.module.circle.activity.InviteFriendsActivity;
import com.huawei.fans.module.circle.activity.MoreMemberActivity;
import com.huawei.fans.module.circle.fragment.CircleItemFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * A circle's page: its details, inviting friends before joining is refused with a message, joining
 * makes the member, and then the invite screen opens and, left with back, answers OK. The owner
 * sees the members, lets a join request in, and quits the circle.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
        MediaApp.signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void joinThenInviteFriends() throws Exception {
        Intent open = new Intent(MediaApp.app(), CircleDetailsActivity.class).putExtra("fid", 102)
                .putExtra("circleTitle", "Street photography");
        CircleDetailsActivity circle = Robolectric.buildActivity(CircleDetailsActivity.class, open).setup().get();
        View root = circle.findViewById(android.R.id.content);
        waitUntil("the circle", shows(root, "Street photography"));

        circle.findViewById(R.id.btn_invite).performClick();
        waitUntil("the not-a-member message", toast(circle.getString(R.string.invite_tip_unjoined)));

        circle.findViewById(R.id.btn_join).performClick();
        waitUntil("the membership", () -> circle.findViewById(R.id.btn_exit).getVisibility() == View.VISIBLE);

        circle.findViewById(R.id.btn_invite).performClick();
        Intent invite = MediaApp.nextStarted(circle);
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        InviteFriendsActivity friends = Robolectric.buildActivity(InviteFriendsActivity.class, invite).setup().get();
        friends.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
    }

    @Test
    public void pullingACategorysCirclesDownShowsACircleJoinedMeanwhile() throws Exception {
        CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class, CircleListActivity.newIntent(
                MediaApp.app(), 2, "Life", "[{\"fid\":21,\"name\":\"Photography\"},{\"fid\":22,\"name\":\"Travel\"}]"))
                .setup().get();
        waitUntil("the circles", shows(circles.findViewById(android.R.id.content), "Street photography"));
        CircleItemFragment photography = null;
        for (Object f : circles.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleItemFragment && MediaApp.texts(((CircleItemFragment) f).getView()).contains("Street photography")) {
                photography = (CircleItemFragment) f;
            }
        }
        View rows = photography.getView();
        assertFalse(MediaApp.texts(rows).contains(circles.getString(R.string.fans_circle_joined)));

        CircleDetailsActivity circle = Robolectric.buildActivity(CircleDetailsActivity.class,
                new Intent(MediaApp.app(), CircleDetailsActivity.class).putExtra("fid", 102)).setup().get();
        waitUntil("the circle", shows(circle.findViewById(android.R.id.content), "Street photography"));
        circle.findViewById(R.id.btn_join).performClick();
        waitUntil("the membership", () -> circle.findViewById(R.id.btn_exit).getVisibility() == View.VISIBLE);

        photography.refreshLayout.autoRefresh();
        waitUntil("the circle shown joined", shows(rows, "Street photography", circles.getString(R.string.fans_circle_joined)));
    }

    @Test
    public void theOwnerSeesMembersLetsARequestInAndQuits() throws Exception {
        Intent open = new Intent(MediaApp.app(), CircleDetailsActivity.class).putExtra("fid", 101);
        CircleDetailsActivity circle = Robolectric.buildActivity(CircleDetailsActivity.class, open).setup().get();
        waitUntil("the circle", shows(circle.findViewById(android.R.id.content), "Mate owners"));

        circle.findViewById(R.id.rl_menber_title).performClick();
        Intent members = MediaApp.nextStarted(circle);
        assertEquals(MoreMemberActivity.class.getName(), members.getComponent().getClassName());
        MoreMemberActivity memberScreen = Robolectric.buildActivity(MoreMemberActivity.class, members).setup().get();
        waitUntil("the members", shows(memberScreen.findViewById(android.R.id.content), "fan_ben", "fan_carla"));

        circle.findViewById(R.id.btn_manager).performClick();
        Intent manage = MediaApp.nextStarted(circle);
        assertEquals(CircleManagerActivity.class.getName(), manage.getComponent().getClassName());
        CircleManagerActivity requests = Robolectric.buildActivity(CircleManagerActivity.class, manage).setup().get();
        ListView rows = requests.findViewById(R.id.mycard_listview);
        waitUntil("the requests", shows(rows, "fan_erin", "fan_bella"));
        rows.getChildAt(0).findViewById(R.id.btn_agree).performClick();
        waitUntil("the request handled", () -> !MediaApp.texts(rows).contains("fan_erin"));

        circle.findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        waitUntil("the quit", () -> circle.findViewById(R.id.btn_exit).getVisibility() != View.VISIBLE);
    }
}
