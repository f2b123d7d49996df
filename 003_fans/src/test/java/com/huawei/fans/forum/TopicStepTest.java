package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import stubserver.StubServer;

/** The topic step of a new thread (id forum.edittopicselector): the plate's topics, one chosen, then the editor. */
@RunWith(RobolectricTestRunner.class)
public class TopicStepTest {
    private StubServer server;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void choosesATopicAndOpensTheEditor() throws Exception {
        Intent extras = new Intent().putExtra("fid", 11).putExtra("plate_name", "Mate series")
                .putExtra("plate_type", "forum");
        PluginAppActivity activity = ForumApp.open("forum.edittopicselector", extras).get();
        final ViewGroup topics = (ViewGroup) activity.findViewById(R.id.intricateLayout);
        waitUntil("the topics", ReadThreadTest.shows(topics, "Help", "Reviews"));
        assertEquals(Arrays.asList("Help", "Reviews"), texts(topics));

        View next = activity.getActionBar().getCustomView().findViewById(R.id.ab_next);
        topics.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        Intent editor = ForumApp.nextStarted();
        assertEquals("forum.editor", editor.getData().getHost().toLowerCase());
        assertEquals(11, editor.getIntExtra("fid", 0));
        assertEquals("Mate series", editor.getStringExtra("plate_name"));
        assertEquals(102, editor.getIntExtra("topic_id", 0));
        assertFalse(editor.hasExtra("republish_mode"));
    }
}
