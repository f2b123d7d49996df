package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Daily check-in from the Mine tab: the check-in page checks the member in and shows the petals won. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
        MediaApp.signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkInShowsThePetalsAndTheRun() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.sign_img_btn);
        Intent open = MediaApp.nextStarted(tab);
        EmptyActivity page = Robolectric.buildActivity(EmptyActivity.class, open).setup().get();
        // Day 5 of Anna's run: 7 petals.
        String days = page.getResources().getQuantityString(R.plurals.text_sign_days, 5, 5);
        waitUntil("the check-in dialog", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (shows(d.getWindow().getDecorView(), "+7", days).call()) {
                    return true;
                }
            }
            return false;
        });
    }
}
