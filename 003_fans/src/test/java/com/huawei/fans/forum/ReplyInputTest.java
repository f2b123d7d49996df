package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The reply box's more panel (input.emotion, input.picture, input.friend): an emoji goes into the reply
 * as its code with its picture, and the reply is posted with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = GifDrawableShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ReplyInputTest {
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

    @Test
    public void repliesWithAnEmoji() throws Exception {
        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "My phone lasts two days on one charge."));
        root.findViewById(R.id.reply).performClick();
        ForumApp.idle(100);
        root.findViewById(R.id.iv_reply_more).performClick();
        ForumApp.idle(300);
        GridView providers = (GridView) root.findViewById(R.id.gv_input_provider);
        assertEquals(java.util.Arrays.asList("emotion provider", "picture provider", "at friends"),
                ForumApp.texts(providers));
        providers.performItemClick(providers.getChildAt(0), 0, 0);
        ForumApp.idle(300);
        EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        input.setText("Nice ");
        input.setSelection(input.length());
        GridView emotions = (GridView) root.findViewById(R.id.gv_motion_class);
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        // The emoji is its code, shown as its picture.
        assertEquals("Nice {:6_135:}", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        root.findViewById(R.id.iv_reply_send).performClick();
        // The reply is listed, and the server has it with the emoji's code.
        waitUntil("the reply listed", shows(root, "Nice "));
        java.util.Scanner in = new java.util.Scanner(new java.net.URL(com.huawei.fans.fanscommon.FansCommon.getBaseJsonUrl()
                + "&interface=getpostlist&tid=5001&start=1&num=20").openStream(), "UTF-8");
        String thread = in.useDelimiter("\\A").next();
        in.close();
        assertTrue(thread, thread.contains("Nice {:6_135:}"));
    }
}
