package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineMedalActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.fragment.MineTaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The Mine tab's task and medal entries of the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private StubServer server;
    private AppCompatActivity tab;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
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
        MineApp.tapEntry(tab, R.id.task_img_btn);
        MineUniversalActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        waitUntil("the tasks", shows(page.findViewById(android.R.id.content), "Post your first photo"));
        MineTaskFragment list = (MineTaskFragment) page.currentFragment;
        list.onLoadMore(list.mSmartrefreshLayout);
        waitUntil("the end of the tasks", MineApp.toastShows(page.getString(R.string.no_more_data)));
        assertEquals(3, list.mList.size());
    }

    @Test
    public void medals() throws Exception {
        MineApp.tapEntry(tab, R.id.mymedal_layout);
        View medals = Robolectric.buildActivity(MineMedalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the medals", shows(medals, "Early bird", "Photographer", "Helper"));
    }

    @Test
    public void takeWearAndApplyForMedals() throws Exception {
        MineApp.tapEntry(tab, R.id.mymedal_layout);
        View medals = Robolectric.buildActivity(MineMedalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the medals", shows(medals, "Helper"));
        MineApp.tapRow(medals, "Helper");
        ShadowDialog.getLatestDialog().findViewById(R.id.wear_medal).performClick();
        waitUntil("taken", MineApp.toastShows("Medal received"));
        View worn = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("the new medal", shows(worn, "Helper", "佩戴"));
        worn.findViewById(R.id.wear_medal).performClick();
        waitUntil("worn", MineApp.toastShows("Medal worn"));

        MineApp.tapRow(medals, "Photographer");
        View apply = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        apply.findViewById(R.id.wear_medal).performClick();
        waitUntil("applied", MineApp.toastShows("Application sent, waiting for review"));
        waitUntil("awaiting review", shows(apply, apply.getContext().getString(R.string.medal_to_audit)));
    }

    @Test
    public void aMedalTakenJustBeforeLeavingIsReceived() throws Exception {
        MineApp.tapEntry(tab, R.id.mymedal_layout);
        ActivityController<MineMedalActivity> page = Robolectric.buildActivity(MineMedalActivity.class,
                MediaApp.nextStarted(tab)).setup();
        View medals = page.get().findViewById(android.R.id.content);
        waitUntil("the medals", shows(medals, "Helper"));
        MineApp.tapRow(medals, "Helper");
        ShadowDialog.getLatestDialog().findViewById(R.id.wear_medal).performClick();
        page.pause();
        waitUntil("taken", MineApp.toastShows("Medal received"));
    }
}
