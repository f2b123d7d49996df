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
        openEditor().findViewById(R.id.friends).performClick();
        Intent started = ForumApp.nextStarted();
        assertEquals("forum.atfriend", started.getData().getHost());
        View root = ForumApp.follow(started).get().findViewById(android.R.id.primary);
        waitUntil("the friends", shows(root, "fan_ben", "fan_carla", "fan_dan"));
    }

    @Test
    public void thePlatesOldListOpensTheOldEditor() throws Exception {
        Intent extras = new Intent().putExtra("plate_fid", 21).putExtra("plate_type", "forum")
                .putExtra("plate_name", "Fan talk");
        PluginAppActivity list = ForumApp.open("forum.plate.bloglist", extras).get();
        ForumApp.idle(300);
        // The list's own new-post button (the list's headers carry views of that id too).
        android.view.ViewGroup plate = (android.view.ViewGroup) list.findViewById(R.id.lv_normal_blog_list).getParent();
        View button = null;
        for (int i = 0; i < plate.getChildCount(); i++) {
            button = plate.getChildAt(i).getId() == R.id.tv_new_post ? plate.getChildAt(i) : button;
        }
        button.performClick();
        Intent editor = ForumApp.nextStarted();
        assertEquals("forum.plate.newpost", editor.getData().getHost());
        assertEquals(21, editor.getIntExtra("fid", 0));
    }
}
