package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.recommend.fuli.activity.FuliListActivity;
import com.huawei.fans.module.welfare.activity.WelfareStampsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Member benefits from the Mine tab: the benefits, and the vouchers of one, one taken and then listed in my vouchers. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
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
    public void benefitsAndVouchers() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.my_welfare_layout);
        android.content.Intent open = MediaApp.nextStarted(tab);
        org.junit.Assert.assertEquals(FuliListActivity.class.getName(), open.getComponent().getClassName());
        FuliListActivity list = Robolectric.buildActivity(FuliListActivity.class, open).setup().get();
        View benefits = list.findViewById(android.R.id.content);
        waitUntil("the benefits", shows(benefits, "Mall vouchers"));
        MineApp.tapRow(benefits, "Mall vouchers");
        WelfareStampsActivity stamps = Robolectric.buildActivity(WelfareStampsActivity.class, MediaApp.nextStarted(list))
                .setup().get();
        View vouchers = stamps.findViewById(android.R.id.content);
        waitUntil("the vouchers", shows(vouchers, "Voucher 20"));
        View take = MineApp.row(vouchers, "Voucher 20").findViewById(R.id.button);
        org.junit.Assert.assertTrue(take.isShown());
        take.performClick();
        waitUntil("the voucher taken", MineApp.toastShows("领取成功"));
        MineApp.tap(vouchers, stamps.getString(R.string.welfare_my_vouchers));
        View mine = Robolectric.buildActivity(PetalShopGiftActivity.class, MediaApp.nextStarted(stamps)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("the voucher in my vouchers", shows(mine, "Voucher 20", "券码：CODE-41-1"));
    }
}
