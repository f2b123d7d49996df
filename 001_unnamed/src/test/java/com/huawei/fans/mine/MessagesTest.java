package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineCertificateActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The Mine tab's reminders and private messages of the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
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
    public void remindersAndMessagesList() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        tab.findViewById(R.id.messge_layout).performClick();
        View reminders = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the reminders", shows(reminders, "Ben", "原帖：My first photo"));

        tab.findViewById(R.id.mine_message_layout).performClick();
        View messages = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the messages", shows(messages, "Carla", "See you at the meetup?"));
    }

    @Test
    public void aCertificateFromASystemReminder() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        tab.findViewById(R.id.messge_layout).performClick();
        AppCompatActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        View reminders = page.findViewById(android.R.id.content);
        MineApp.tap(reminders, page.getString(R.string.remind_system));
        waitUntil("the system reminders", shows(reminders, "You received an honour certificate"));
        MineApp.tapRow(reminders, "You received an honour certificate");
        MineCertificateActivity cert = Robolectric.buildActivity(MineCertificateActivity.class,
                MediaApp.nextStarted(page)).setup().get();
        waitUntil("the certificate", shows(cert.findViewById(android.R.id.content), "Anna", "3", "1,500", "52", "380",
                "识别二维码上花粉俱乐部"));
        Assert.assertNotNull(((ImageView) cert.findViewById(R.id.bitmap_qr_code)).getDrawable());
    }
}
