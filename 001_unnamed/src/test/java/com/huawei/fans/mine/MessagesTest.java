package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.MainFragment;
import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.module.mine.activity.MineCertificateActivity;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.activity.MineMessagePublicActivity;
import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.fragment.MineRemindFragment;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The Mine tab's reminders and private messages of the signed-in member, and the unread dots. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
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
    public void remindersAndMessagesList() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.messge_layout);
        View reminders = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the reminders", shows(reminders, "Ben", "原帖：My first photo"));

        MineApp.tapEntry(tab, R.id.mine_message_layout);
        View messages = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the messages", shows(messages, "Carla", "See you at the meetup?"));
        waitUntil("their dates", MineApp.showsDateIn(messages, "2024-06"));
    }

    @Test
    public void aReminderListMadeWithoutATypeOpens() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineRemindFragment list = MineRemindFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        Assert.assertNotNull(list.getView());
    }

    @Test
    public void unreadDotsUntilTheMessageIsRead() throws Exception {
        ActivityController<AppCompatActivity> home = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = home.get();
        MainFragment main = MediaApp.home(host);
        // A reply and a certificate reminder and Carla's message are unread.
        waitUntil("the bell's count", () -> MediaApp.texts(main.fragments.get(0).getView().findViewById(
                R.id.massage_red_point)).contains("3"));

        android.view.ViewGroup tabs = main.getView().findViewById(R.id.fans_bottom_view);
        tabs.getChildAt(4).performClick();
        View mine = main.fragments.get(3).getView();
        waitUntil("the dots", () -> shows(mine.findViewById(R.id.mine_remind_red_point), "2").call()
                && shows(mine.findViewById(R.id.mine_message_red_point), "1").call()
                && shows(mine.findViewById(R.id.massage_red_point), "3").call());
        Assert.assertEquals(View.VISIBLE, tabs.getChildAt(4).findViewById(R.id.red_dot_updata).getVisibility());

        MineApp.tapEntry(host, R.id.mine_message_layout);
        AppCompatActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(host))
                .setup().get();
        waitUntil("the messages", shows(page.findViewById(android.R.id.content), "Carla"));
        MineApp.tapRow(page.findViewById(android.R.id.content), "Carla");
        MineMessageDetailsActivity chat = Robolectric.buildActivity(MineMessageDetailsActivity.class,
                MediaApp.nextStarted(page)).setup().get();
        waitUntil("the chat", shows(chat.findViewById(android.R.id.content), "See you at the meetup?"));

        home.pause().resume();
        waitUntil("the message row's dot gone",
                () -> mine.findViewById(R.id.mine_message_red_point).getVisibility() == View.GONE);
        Assert.assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_remind_red_point).getVisibility());
        waitUntil("the bell's new count", () -> MediaApp.texts(main.fragments.get(0).getView().findViewById(
                R.id.massage_red_point)).contains("2"));
    }

    @Test
    public void aCertificateFromASystemReminder() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.messge_layout);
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

    @Test
    public void chatWithTextAndPictureAndReadAnAnnouncement() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.mine_message_layout);
        AppCompatActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        View messages = page.findViewById(android.R.id.content);
        waitUntil("the messages", shows(messages, "Carla"));
        MineApp.tapRow(messages, "Carla");
        MineMessageDetailsActivity chat = Robolectric.buildActivity(MineMessageDetailsActivity.class,
                MediaApp.nextStarted(page)).setup().get();
        View talk = chat.findViewById(android.R.id.content);
        waitUntil("the chat", shows(talk, "See you at the meetup?"));
        ((EditText) chat.findViewById(R.id.et_input_text)).setText("Yes, see you there");
        chat.findViewById(R.id.iv_send).performClick();
        waitUntil("the message sent", shows(talk, "Yes, see you there"));

        chat.findViewById(R.id.send_img).performClick();
        Intent pick = MediaApp.nextStarted(chat);
        // The picture selector hands back the picture the member picked, as its finishWithResult does.
        java.io.File png = java.io.File.createTempFile("pic", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureMode picture = new PictureMode();
        picture.setPath(png.getPath());
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, 10, new Intent().putExtra(
                PrivateMessagePictureSelectorActivity.EXTRA_PICTURE_MODE_LOCAL,
                unnamed.JsonUtils.toJsonSimple(java.util.Collections.singletonList(picture))));
        waitUntil("the picture sent",
                () -> chat.mListAdapter.getItemCount() == 3 && chat.mListAdapter.getItem(2).isIsimg());

        MineApp.tap(messages, page.getString(R.string.message_public));
        waitUntil("the announcements", shows(messages, "Forum team"));
        MineApp.tapRow(messages, "Forum team");
        View notice = Robolectric.buildActivity(MineMessagePublicActivity.class, MediaApp.nextStarted(page)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the announcement", shows(notice, "The summer photo contest has started. Details:",
                "http://127.0.0.1/contest", "Good luck!"));
    }

    @Test
    public void anAnnouncementIsDeleted() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.mine_message_layout);
        AppCompatActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        View messages = page.findViewById(android.R.id.content);
        MineApp.tap(messages, page.getString(R.string.message_public));
        waitUntil("the announcements", shows(messages, "Forum team"));
        View list = MineApp.row(messages, "Forum team");
        list.performLongClick();
        while (list.findViewById(R.id.delete_sure) == null) {
            list = (View) list.getParent();
        }
        list.findViewById(R.id.delete_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_sure).performClick();
        View refresh = list.findViewById(R.id.smartrefresh_layout);
        waitUntil("the announcement gone", () -> refresh.getVisibility() == View.VISIBLE
                && !MediaApp.texts(messages).contains("Forum team"));
    }
}
