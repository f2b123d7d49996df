package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * A short-show thread as the show list opens it (id forum.plate.blog.detail.HeiHa with the tid and the
 * show's title as plate_name): the host floor and the reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HeiHaThreadTest {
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
    public void readsAShowThread() throws Exception {
        Intent extras = new Intent();
        extras.putExtra("tid", 8199);
        extras.putExtra("plate_name", "Street dance battle");
        View root = ForumApp.open("forum.plate.blog.detail.HeiHa", extras).get().findViewById(android.R.id.primary);
        waitUntil("the show thread", shows(root, "fan_carla", "The final round of the street dance battle.",
                "What a finish!"));
    }
}
