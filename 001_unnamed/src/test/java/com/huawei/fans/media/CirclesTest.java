package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.toast;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.circle.activity.InviteFriendsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * A circle's page: its details, inviting friends before joining is refused with a message, joining
 * makes the member, and then the invite screen opens.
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
    }
}
