package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.huawei.fans.module.petalshop.view.RaffleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The petal shop from the Mine tab: the goods on offer, the details of one, exchanging it (once), bidding, the raffle,
 * my gifts and the delivery address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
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
    public void goodsOnOffer() throws Exception {
        MineUniversalActivity page = shop();
        View shop = page.findViewById(android.R.id.content);
        waitUntil("the goods", shows(shop, "Fan club T-shirt", "Wireless earphones"));
        MineApp.tapRow(shop, "Fan club T-shirt");
        View goods = Robolectric.buildActivity(PetalShopGoodsDetailsActivity.class, MediaApp.nextStarted(page)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the details", shows(goods, "Fan club T-shirt", "One shirt per member."));
    }

    @Test
    public void soldOutGoodsCannotBeExchanged() throws Exception {
        PetalShopGoodsDetailsActivity goods = details("Fan club mug", "All mugs are gone.");
        waitUntil("sold out", shows(goods.actionButton, "已抢光"));
        org.junit.Assert.assertFalse(goods.actionButton.isClickable());
    }

    @Test
    public void exchangeGoodsOnce() throws Exception {
        PetalShopConfirmOrderActivity order = order("Fan club T-shirt", "One shirt per member.", "立即兑换");
        waitUntil("the order", shows(order.findViewById(android.R.id.content), "Fan club T-shirt",
                "1 Harbour Road, Shenzhen"));
        order.findViewById(R.id.order_confirm).performClick();
        waitUntil("exchanged", () -> shows(dialog(), "兑换成功").call());
        Thread.sleep(2100); // the screen takes one exchange tap in two seconds
        order.findViewById(R.id.order_confirm).performClick();
        waitUntil("refused", () -> shows(dialog(), "您已经参与了此次交易").call());
    }

    @Test
    public void bidRaisesThePrice() throws Exception {
        MineApp.signedInAs(server.getBaseUrl(), "fan_carla", "carla-pass");
        PetalShopConfirmOrderActivity order = order("Wireless earphones", "Bids are final.", "竞拍出价");
        View content = order.findViewById(android.R.id.content);
        waitUntil("the bid", shows(content, "210", "8 Bay Street, Shenzhen"));
        String hint = order.getString(R.string.petalshop_raise_step);
        EditText raise = order.findViewById(R.id.premium_num);
        assertFalse(MediaApp.texts(content).contains(hint));
        raise.setText("15"); // not a whole multiple of the minimum raise (10)
        assertTrue(shows(content, hint).call());
        raise.setText("10");
        assertFalse(MediaApp.texts(content).contains(hint));
        order.findViewById(R.id.order_confirm).performClick();
        waitUntil("asked", () -> shows(dialog(), "210花瓣").call());
        dialog().findViewById(R.id.edit_username_next).performClick();
        waitUntil("bid", () -> shows(dialog(), "出价成功").call());
        View goods = details("Wireless earphones", "Bids are final.").findViewById(android.R.id.content);
        waitUntil("the new price", shows(goods, "210"));
        MineUniversalActivity shop = shop();
        waitUntil("the petals paid", shows(shop.findViewById(R.id.petals_num), "590"));
        shop.findViewById(R.id.my_gift).performClick();
        View gifts = Robolectric.buildActivity(PetalShopGiftActivity.class, MediaApp.nextStarted(shop)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("the bid in my gifts", shows(gifts, "Wireless earphones", "出价成功"));
    }

    @Test
    public void tooFewPetalsToBid() throws Exception {
        PetalShopGoodsDetailsActivity goods = details("Wireless earphones", "Bids are final.");
        MineApp.tap(goods.actionButton, "竞拍出价");
        waitUntil("refused", () -> shows(dialog(), "您的花瓣不足以参与本次竞拍").call());
    }

    @Test
    public void raffleDraw() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo()); // the device plays the tune
        MineUniversalActivity page = shop();
        RaffleView wheel = page.findViewById(R.id.luckpan);
        waitUntil("the prizes", () -> RaffleView.getData(wheel).size() == 8 && wheel.getWidth() > 0);
        float centre = Math.min(wheel.getWidth(), wheel.getHeight()) / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, centre, centre, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, centre, centre, 0));
        waitUntil("the prize", () -> ShadowDialog.getLatestDialog() != null
                && shows(dialog(), "恭喜您获得Phone case，请在1个工作日内到我的奖品确认收货地址").call());
        waitUntil("the petals paid", shows(page.findViewById(R.id.petals_num), "110"));
        dialog().findViewById(R.id.edit_username_next).performClick(); // confirm the delivery address of the prize
        PetalShopEditAddressActivity editor = Robolectric.buildActivity(PetalShopEditAddressActivity.class,
                MediaApp.nextStarted(page)).setup().get();
        waitUntil("the address", shows(editor.addressEdit, "1 Harbour Road, Shenzhen"));
        editor.findViewById(R.id.goods_details_confirm).performClick();
        dialog().findViewById(R.id.edit_username_next).performClick();
        waitUntil("confirmed", editor::isFinishing);
        page.findViewById(R.id.my_gift).performClick();
        View gifts = Robolectric.buildActivity(PetalShopGiftActivity.class, MediaApp.nextStarted(page)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("the prize in my gifts", shows(gifts, "Phone case", "中奖信息", "待发货"));
    }

    @Test
    public void giftsListWhatWasExchanged() throws Exception {
        PetalShopConfirmOrderActivity order = order("Theme pack", "The code arrives in My gifts.", "立即兑换");
        waitUntil("the order", shows(order.findViewById(android.R.id.content), "Theme pack"));
        order.findViewById(R.id.order_confirm).performClick();
        waitUntil("exchanged", () -> shows(dialog(), "兑换成功").call());
        dialog().findViewById(R.id.edit_username_next).performClick();
        View gifts = Robolectric.buildActivity(PetalShopGiftActivity.class, MediaApp.nextStarted(order)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("the gift", shows(gifts, "Theme pack", "兑换成功", "卡密：FANS-1001"));
    }

    @Test
    public void changeAddressInOrder() throws Exception {
        PetalShopConfirmOrderActivity order = order("Fan club T-shirt", "One shirt per member.", "立即兑换");
        waitUntil("the address", shows(order.findViewById(android.R.id.content), "1 Harbour Road, Shenzhen"));
        order.findViewById(R.id.order_address).performClick();
        android.content.Intent edit = MediaApp.nextStarted(order);
        PetalShopEditAddressActivity editor = Robolectric.buildActivity(PetalShopEditAddressActivity.class, edit).setup()
                .get();
        editor.addressEdit.setText("2 Harbour Road, Shenzhen");
        editor.findViewById(R.id.goods_details_confirm).performClick();
        dialog().findViewById(R.id.edit_username_next).performClick();
        waitUntil("saved", editor::isFinishing);
        shadowOf(order).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitUntil("the new address", shows(order.findViewById(android.R.id.content), "2 Harbour Road, Shenzhen"));
    }

    private static MineUniversalActivity shop() {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.petalshop_img_btn);
        return Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup().get();
    }

    /** Opens the goods from the shop's list and waits for its details. */
    private static PetalShopGoodsDetailsActivity details(String name, String detail) throws Exception {
        MineUniversalActivity page = shop();
        waitUntil("the goods", shows(page.findViewById(android.R.id.content), name));
        MineApp.tapRow(page.findViewById(android.R.id.content), name);
        PetalShopGoodsDetailsActivity goods = Robolectric.buildActivity(PetalShopGoodsDetailsActivity.class,
                MediaApp.nextStarted(page)).setup().get();
        waitUntil("the details", shows(goods.findViewById(android.R.id.content), detail));
        return goods;
    }

    /** The goods' details, then its exchange / bid button (the label it shows on sale): the order to confirm. */
    private static PetalShopConfirmOrderActivity order(String name, String detail, String action) throws Exception {
        PetalShopGoodsDetailsActivity goods = details(name, detail);
        MineApp.tap(goods.actionButton, action);
        return Robolectric.buildActivity(PetalShopConfirmOrderActivity.class, MediaApp.nextStarted(goods)).setup().get();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
