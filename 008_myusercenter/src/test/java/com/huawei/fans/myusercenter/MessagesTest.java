package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages with the announcement card, and reminders, from my centre. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MyCentreTestBase {

    @Test
    public void announcementOpensItsCard() throws Exception {
        PluginAppActivity a = signedIn("fan_anna", "Anna").get();
        tap(a.findViewById(R.id.usercenter_my_message));
        final PluginAppActivity messages = next(a).get();
        waitUntil("the private messages", () -> rowWith(pageList(messages, 0), "See you at the meetup?") >= 0);
        // The sender's avatar opens the sender's centre.
        tap(shownRow(pageList(messages, 0), "See you at the meetup?").findViewById(R.id.my_message_send));
        Intent his = shadowOf(messages).getNextStartedActivity();
        assertEquals(1003, his.getIntExtra("uid", 0));
        // The message opens the chat with the sender (forum's, routed by the plugin host): his id, nickname and avatar.
        ListView chats = pageList(messages, 0);
        chats.performItemClick(shownRow(chats, "See you at the meetup?"), rowWith(chats, "See you at the meetup?"), 0);
        assertChatWith(shadowOf(messages).getNextStartedActivity(), 1003, "Carla", server.getBaseUrl() + "img/avatar1003.png");

        ((ViewPager) messages.findViewById(R.id.pager)).setCurrentItem(1);
        waitUntil("the announcements", () -> rowWith(pageList(messages, 1), "The summer photo contest has started.") >= 0);
        ListView announcements = pageList(messages, 1);
        announcements.performItemClick(null, rowWith(announcements, "The summer photo contest has started."), 0);

        final PluginAppActivity card = next(messages).get();
        final LinearLayout body = (LinearLayout) card.findViewById(R.id.message_card_message);
        waitUntil("the card", () -> body.getChildCount() > 0);
        String first = ((TextView) body.getChildAt(0)).getText().toString();
        assertTrue(first, first.startsWith("The summer photo contest has started. Details:"));
        // A link to another site opens in the device's browser.
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://127.0.0.1/contest"));
        deviceHandles(view, "org.example.browser");
        tap(body.getChildAt(1));
        assertTrue(view.filterEquals(shadowOf(card).getNextStartedActivity()));
    }

    @Test
    public void remindersListTheSystemNotices() throws Exception {
        PluginAppActivity a = signedIn("fan_anna", "Anna").get();
        tap(a.findViewById(R.id.usercenter_my_remind));
        final PluginAppActivity reminders = next(a).get();
        // The posts page's Mentions tab shows the mentions.
        tap(reminders.findViewById(R.id.tab_bt_2));
        waitUntil("the mentions", () -> shownRow((ListView) ((android.view.ViewGroup) reminders.findViewById(R.id.content_container))
                .findViewById(android.R.id.list), "Carla mentioned you") != null);
        ((ViewPager) reminders.findViewById(R.id.pager)).setCurrentItem(1);
        waitUntil("the system notices", () -> rowWith(pageList(reminders, 1), "Your avatar was approved") >= 0);
    }
}
