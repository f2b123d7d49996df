package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The petal shop from the Mine tab: the goods on offer, the details of one, exchanging it (once). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        MineApp.newProcess();
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goodsOnOffer() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        tab.findViewById(R.id.petalshop_img_btn).performClick();
        MineUniversalActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        View shop = page.findViewById(android.R.id.content);
        waitUntil("the goods", shows(shop, "Fan club T-shirt", "Wireless earphones"));
        MineApp.tapRow(shop, "Fan club T-shirt");
        View goods = Robolectric.buildActivity(PetalShopGoodsDetailsActivity.class, MediaApp.nextStarted(page)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the details", shows(goods, "Fan club T-shirt", "One shirt per member."));
    }

    @Test
    public void exchangeGoodsOnce() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        tab.findViewById(R.id.petalshop_img_btn).performClick();
        MineUniversalActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        waitUntil("the goods", shows(page.findViewById(android.R.id.content), "Fan club T-shirt"));
        MineApp.tapRow(page.findViewById(android.R.id.content), "Fan club T-shirt");
        PetalShopGoodsDetailsActivity goods = Robolectric.buildActivity(PetalShopGoodsDetailsActivity.class,
                MediaApp.nextStarted(page)).setup().get();
        waitUntil("the details", shows(goods.findViewById(android.R.id.content), "One shirt per member."));
        goods.actionButton.performClick();
        PetalShopConfirmOrderActivity order = Robolectric.buildActivity(PetalShopConfirmOrderActivity.class,
                MediaApp.nextStarted(goods)).setup().get();
        View confirm = order.findViewById(android.R.id.content);
        waitUntil("the order", shows(confirm, "Fan club T-shirt", "1 Harbour Road, Shenzhen"));
        order.findViewById(R.id.order_confirm).performClick();
        waitUntil("exchanged", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换成功")
                .call());
        Thread.sleep(2100); // the screen takes one exchange tap in two seconds
        order.findViewById(R.id.order_confirm).performClick();
        waitUntil("refused", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已经参与了此次交易")
                .call());
    }
}
