package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Private messages with a member (forum.chatmsgrecord, as the message list opens it): the chat so
 * far, and a message sent to him.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
    }

    @After
    public void stopStub() throws Exception {
        server.stop();
        // The image loader's batch that Robolectric would drop after the test stops every later delivery.
        ForumApp.idle(300);
    }

    /** Whether the shown row of the received message with the text shows its sender's avatar from the server. */
    private static Callable<Boolean> avatarLoaded(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = ((PullToRefreshListView) root.findViewById(R.id.lv_chat_list)).getRefreshableView();
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (ForumApp.texts(row).contains(text) && row.findViewById(R.id.iv_userhead) != null) {
                        Drawable d = ((ImageView) row.findViewById(R.id.iv_userhead)).getDrawable();
                        // The stub serves 48 px avatars; the placeholder (ic_avatar) is 16 px.
                        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 48;
                    }
                }
                return false;
            }
        };
    }

    /** The extras that 008's message list and a member's centre send: his id, nickname and avatar. */
    private static View openChat() {
        Intent extras = new Intent().putExtra("user_id", 1003).putExtra("user_nickname", "Carla")
                .putExtra("portrait_url", FansCommon.getServerUrl() + "img/avatar1003.png");
        return ForumApp.open("forum.chatmsgrecord", extras).get().findViewById(android.R.id.primary);
    }

    @Test
    public void showsTheChatAndSendsAMessage() throws Exception {
        View root = openChat();
        waitUntil("the chat", shows(root, "See you at the meetup?"));
        // Carla's message is listed with her avatar from the server.
        waitUntil("Carla's avatar", avatarLoaded(root, "See you at the meetup?"));
        ((EditText) root.findViewById(R.id.et_input_text)).setText("Yes, see you there");
        ForumApp.tap(root.findViewById(R.id.iv_send));
        waitUntil("the message in the chat", shows(root, "Yes, see you there"));
        // The server keeps it: the chat opened again shows it.
        waitUntil("the message for a new chat", shows(openChat(), "See you at the meetup?", "Yes, see you there"));
    }
}
