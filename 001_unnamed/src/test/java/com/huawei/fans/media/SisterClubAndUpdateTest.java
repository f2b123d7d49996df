package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.link;
import static com.huawei.fans.media.MediaApp.nextStarted;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.toast;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.UpgradeToTryActivity;
import com.huawei.fans.module.toX.AgreeOfToHonorActivity;
import com.huawei.fans.push.UriRecieverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The sister-club consent page (link agree_of_honor) and the system-update beta page: agreeing is
 * sent and shown; the update page lists its threads, and its button says so when the updater app
 * is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class SisterClubAndUpdateTest {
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
    public void agreeingToMoveIsSentAndShown() throws Exception {
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class,
                link("/agree_of_honor?fast_open=1")).setup().get();
        waitUntil("the page", () -> shadowOf(receiver).peekNextStartedActivity() != null);  // handed on after a delay
        Intent page = nextStarted(receiver);
        assertEquals(AgreeOfToHonorActivity.class.getName(), page.getComponent().getClassName());
        AgreeOfToHonorActivity honor = Robolectric.buildActivity(AgreeOfToHonorActivity.class, page).setup().get();
        final TextView agree = honor.findViewById(R.id.btn_agree);
        waitUntil("the agree button", () -> agree.isEnabled() && "Agree".contentEquals(agree.getText()));
        agree.performClick();
        waitUntil("the answer", toast("You agreed to move to the club app"));
        assertEquals("Agreed", agree.getText().toString());
        assertFalse(agree.isEnabled());
    }

    @Test
    public void theUpdatePageListsItsThreadsAndSaysWhenTheUpdaterIsMissing() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("title", "Upgrade to try");
        UpgradeToTryActivity update = Robolectric.buildActivity(UpgradeToTryActivity.class,
                new Intent().putExtras(extras)).setup().get();
        waitUntil("the threads", shows(update.findViewById(R.id.upgradetotry_list),
                "Try the new system update first"));
        shadowOf(MediaApp.app()).checkActivities(true);
        update.findViewById(R.id.upgradetotry_botton).performClick();
        waitUntil("the missing-updater message", toast("无法跳转到升级页面"));
    }
}
