package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * A floor's picture: shown in the thread, and a tap opens the picture browser on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ThreadPictureTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void showsAFloorsPictureAndOpensItInTheBrowser() throws Exception {
        PluginAppActivity activity = ReadThreadTest.openThread(5002, 11);
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "Camera review"));
        ForumApp.idle(500);
        final View picture = root.findViewById(R.id.iv_network_imageview);
        waitUntil("the picture shown", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tapping is possible once the picture has loaded (a loading one takes no taps).
                return picture.hasOnClickListeners();
            }
        });
        picture.performClick();
        Intent browser = ((com.huawei.tep.framework.plugin.PluginBaseApplication) ForumApp.app()).mapIntent(
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("forum.blog.picture.browser", browser.getData().getHost());
        assertEquals(java.util.Arrays.asList(server.getBaseUrl() + "img/camera.png"),
                browser.getStringArrayListExtra("pic_list"));
        assertEquals(0, browser.getIntExtra("pic_position", -1));
        PluginAppActivity pictures = ForumApp.follow(browser).get();
        ForumApp.idle(300);
        // The browser tells which picture of how many it shows.
        assertEquals("1/1", ((android.widget.TextView) pictures.findViewById(R.id.indicator)).getText().toString());
    }
}
