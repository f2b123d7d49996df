package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.activity.MyFansActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Another member's page, opened from the fans list: following and unfollowing, blacklisting and reporting, her
 * threads and replies, and a message to her, then listed in his messages.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherMemberTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
        MineApp.signedInAs(server.getBaseUrl(), "fan_ben", "ben-pass");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followThenUnfollow() throws Exception {
        HisCenterActivity his = annasPage();
        waitUntil("Anna's group", shows(his.findViewById(android.R.id.content), "Senior fan"));
        his.findViewById(R.id.focus_on_group).performClick();
        waitUntil("followed", MineApp.toastShows(his.getString(R.string.msg_follow_add_success)));
        his.findViewById(R.id.focus_on_group_yes).performClick();
        waitUntil("unfollowed", MineApp.toastShows(his.getString(R.string.focus_on_cancel)));
    }

    @Test
    public void blacklistAndReport() throws Exception {
        HisCenterActivity his = annasPage();

        menu(his, R.string.add_black_list);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_username_next).performClick();
        waitUntil("blacklisted", MineApp.toastShows("添加黑名单成功"));
        menu(his, R.string.del_black_list);
        waitUntil("off the blacklist", MineApp.toastShows("移出黑名单成功"));

        menu(his, R.string.report);
        View report = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("the reasons", shows(report, "Abuse"));
        ((View) report.findViewById(R.id.edt_content).getParent()).findViewById(R.id.text).performClick();
        report.findViewById(R.id.fl_ok).performClick();
        waitUntil("a reason asked for", MineApp.toastShows(his.getString(R.string.msg_input_report_msg)));
        MineApp.tap(report, "Abuse");
        report.findViewById(R.id.fl_ok).performClick();
        waitUntil("reported", MineApp.toastShows(his.getString(R.string.msg_report_success)));
    }

    @Test
    public void herThreadsAndRepliesThenAMessageToHer() throws Exception {
        HisCenterActivity his = annasPage();
        View page = his.findViewById(android.R.id.content);
        waitUntil("her threads", shows(page, "Camera review", "Mate 9 still going strong"));
        MineApp.tap(page, his.getString(R.string.post_return_card));
        waitUntil("her replies", shows(page, "Battery lasts two days"));

        his.findViewById(R.id.message_group).performClick();
        MineMessageDetailsActivity chat = Robolectric.buildActivity(MineMessageDetailsActivity.class,
                MediaApp.nextStarted(his)).setup().get();
        View talk = chat.findViewById(android.R.id.content);
        waitUntil("the chat with her", shows(talk, "Thanks for the tip"));
        ((android.widget.EditText) chat.findViewById(R.id.et_input_text)).setText("Glad it helped");
        chat.findViewById(R.id.iv_send).performClick();
        waitUntil("the message sent", shows(talk, "Glad it helped"));

        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.mine_message_layout);
        View messages = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the chat in his messages", shows(messages, "Anna", "Glad it helped"));
    }

    /** Anna's page, opened from the signed-in member's fans list. */
    private static HisCenterActivity annasPage() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.usercenter_fans);
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, MediaApp.nextStarted(tab)).setup().get();
        waitUntil("the fans", shows(fans.findViewById(android.R.id.content), "Anna"));
        MineApp.tapRow(fans.findViewById(android.R.id.content), "Anna");
        HisCenterActivity his = Robolectric.buildActivity(HisCenterActivity.class, MediaApp.nextStarted(fans)).setup()
                .get();
        waitUntil("Anna's page", shows(his.findViewById(android.R.id.content), "Anna"));
        return his;
    }

    /** Opens the page's options menu (a second after the last tap: quicker taps count once) and picks the entry. */
    private static void menu(HisCenterActivity his, int entry) throws Exception {
        Thread.sleep(900);
        his.mCustomView.performClick();
        waitUntil("the menu", () -> shows(his.popupWindow.getListView(), his.getString(entry)).call());
        MineApp.tap(his.popupWindow.getListView(), his.getString(entry));
    }
}
