package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineMedalActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The Mine tab's task and medal entries of the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private StubServer server;
    private AppCompatActivity tab;

    @Before
    public void setUp() throws Exception {
        MineApp.newProcess();
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
        tab = MineApp.mineTab().get();
        waitUntil("the profile", shows(tab.findViewById(android.R.id.content), "Anna"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tasks() throws Exception {
        tab.findViewById(R.id.task_img_btn).performClick();
        View tasks = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the tasks", shows(tasks, "Post your first photo"));
    }

    @Test
    public void medals() throws Exception {
        tab.findViewById(R.id.mymedal_layout).performClick();
        View medals = Robolectric.buildActivity(MineMedalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the medals", shows(medals, "Early bird", "Photographer", "Helper"));
    }
}
