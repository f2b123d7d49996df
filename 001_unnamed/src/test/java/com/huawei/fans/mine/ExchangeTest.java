package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Exchanging petals for mall points from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void exchangePetals() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.exchange_img_btn);
        waitUntil("the exchange page", () -> shadowOf(MediaApp.app()).peekNextStartedActivity() != null);
        MineExchangePointsActivity page = Robolectric.buildActivity(MineExchangePointsActivity.class,
                shadowOf(MediaApp.app()).getNextStartedActivity()).setup().get();
        View root = page.findViewById(android.R.id.content);
        waitUntil("the petals", shows(root, "120"));
        page.headerView.findViewById(R.id.exchange_click).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("the amounts", shows(dialog, "100"));
        MineApp.tapRow(dialog, "100");
        dialog.findViewById(R.id.edit_username_next).performClick();
        waitUntil("the exchange", MineApp.toastShows("兑换成功"));
        waitUntil("the petals left", shows(page.headerView, "20", "1,000"));
        waitUntil("the exchange listed", shows(page.recyclerView, "-100", "+1000"));
    }
}
