package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void stopStub() {
        server.stop();
    }

    private static View openChat() {
        Intent extras = new Intent().putExtra("user_id", 1003).putExtra("user_nickname", "Carla")
                .putExtra("portrait_url", FansCommon.getServerUrl() + "img/avatar1003.png");
        return ForumApp.open("forum.chatmsgrecord", extras).get().findViewById(android.R.id.primary);
    }

    @Test
    public void showsTheChatAndSendsAMessage() throws Exception {
        View root = openChat();
        waitUntil("the chat", shows(root, "See you at the meetup?"));
        ((EditText) root.findViewById(R.id.et_input_text)).setText("Yes, see you there");
        ForumApp.tap(root.findViewById(R.id.iv_send));
        waitUntil("the message in the chat", shows(root, "Yes, see you there"));
        // The server keeps it: the chat opened again shows it.
        waitUntil("the message for a new chat", shows(openChat(), "See you at the meetup?", "Yes, see you there"));
    }
}
