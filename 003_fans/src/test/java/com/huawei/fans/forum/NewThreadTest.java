package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The new-thread editor (forum.plate.newpost, where the share screen leads): a thread posted to a plate,
 * and the member's friends offered for an @ mention (forum.atfriend).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class NewThreadTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    private static PluginAppActivity openEditor() throws Exception {
        Intent extras = new Intent().putExtra("fid", 21).putExtra("plate_type", "forum")
                .putExtra("plate_name", "Fan talk");
        PluginAppActivity editor = ForumApp.open("forum.plate.newpost", extras).get();
        ForumApp.idle(300);
        return editor;
    }

    @Test
    public void postsANewThreadToThePlate() throws Exception {
        final PluginAppActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.ev_title)).setText("Night mode tips");
        ((EditText) editor.findViewById(R.id.ev_content)).setText("Turn on night mode after nine.");
        editor.getActionBar().getCustomView().findViewById(R.id.ab_send).performClick();
        waitUntil("the editor closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        Intent extras = new Intent().putExtra("plate_fid", 21).putExtra("plate_name", "Fan talk")
                .putExtra("plate_type", "forum");
        View plate = ForumApp.open("forum.ForumPlateDetailFragment", extras).get().findViewById(android.R.id.primary);
        waitUntil("the new thread listed", shows(plate, "Night mode tips"));
    }

    @Test
    public void offersTheMembersFriendsToMention() throws Exception {
        ForumApp.tap(openEditor().findViewById(R.id.friends));
        Intent started = ForumApp.nextStarted();
        assertEquals("forum.atfriend", started.getData().getHost());
        View root = ForumApp.follow(started).get().findViewById(android.R.id.primary);
        waitUntil("the friends", shows(root, "fan_ben", "fan_carla", "fan_dan"));
    }

    @Test
    @Config(shadows = GifDrawableShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void theToolbarAddsAnEmojiAndOpensThePictures() throws Exception {
        PluginAppActivity editor = openEditor();
        EditText content = (EditText) editor.findViewById(R.id.ev_content);
        content.setText("Hi ");
        content.setSelection(content.length());
        ForumApp.tap(editor.findViewById(R.id.expression));
        ForumApp.idle(300);
        android.widget.GridView emotions = (android.widget.GridView) editor.findViewById(R.id.gv_motion_class);
        org.junit.Assert.assertTrue(emotions.isShown());
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        assertEquals("Hi {:6_135:}", content.getText().toString());
        ForumApp.tap(editor.findViewById(R.id.pic));
        assertEquals("forum.picture.browser", ForumApp.nextStarted().getData().getHost());
    }

    @Test
    public void thePlatesOldListOpensTheOldEditor() throws Exception {
        Intent extras = new Intent().putExtra("plate_fid", 21).putExtra("plate_type", "forum")
                .putExtra("plate_name", "Fan talk");
        PluginAppActivity list = ForumApp.open("forum.plate.bloglist", extras).get();
        ForumApp.idle(300);
        ForumApp.tap(list.findViewById(R.id.tv_new_post));
        Intent editor = ForumApp.nextStarted();
        assertEquals("forum.plate.newpost", editor.getData().getHost());
        assertEquals(21, editor.getIntExtra("fid", 0));
    }
}
