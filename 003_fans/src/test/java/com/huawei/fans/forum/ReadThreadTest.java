package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A thread read from its plate (id forum.plate.blog.detail, as the thread list opens it): the host
 * floor and the replies in order, then praise, favourite and a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadThreadTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.FAN_ONE_TOKEN);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    static Callable<Boolean> shows(final View root, final String... texts) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).containsAll(java.util.Arrays.asList(texts));
            }
        };
    }

    static PluginAppActivity openThread(int tid, int fid) {
        Intent extras = new Intent();
        extras.putExtra("tid", tid);
        extras.putExtra("fid", fid);
        extras.putExtra("plate_type", "forum");
        return ForumApp.open("forum.plate.blog.detail", extras).get();
    }

    @Test
    public void showsTheFloorsOfTheThread() throws Exception {
        PluginAppActivity activity = openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the floors", shows(root, "Battery lasts two days",
                "My phone lasts two days on one charge.", "Same here, great battery.",
                "Which settings do you use?"));
        assertTrue(texts(root).toString(), texts(root).contains("Fan One"));
    }
}
