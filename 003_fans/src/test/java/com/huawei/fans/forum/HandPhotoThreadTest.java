package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static com.huawei.fans.forum.ReadThreadTest.toast;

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
 * A photo thread as the photo wall opens it (id forum.handphoto.detail with the tid): the photo's text and
 * the replies, and a praise that lists its member among those who praised it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HandPhotoThreadTest {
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
    public void readsAndPraisesAPhotoThread() throws Exception {
        Intent extras = new Intent();
        extras.putExtra("tid", 2040);
        View root = ForumApp.open("forum.handphoto.detail", extras).get().findViewById(android.R.id.primary);
        waitUntil("the photo thread", shows(root, "fan_anna", "Morning fog over the lake", "Beautiful light."));

        root.findViewById(R.id.iv_praise).performClick();
        waitUntil("praised", toast("Praised"));
        waitUntil("the praise count", shows(root, root.getResources().getQuantityString(R.plurals.praised_num, 1, 1)));
    }
}
