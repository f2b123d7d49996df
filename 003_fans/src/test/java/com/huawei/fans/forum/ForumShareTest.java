package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.fans.forum.ui.FansForum;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Text shared from another app (FansForum takes ACTION_SEND and opens forum.share): a plate is chosen
 * group by group, and the new-post screen opens for it with the shared content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ForumShareTest {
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
    public void sharedTextGoesToTheChosenPlate() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this").setClass(ForumApp.app(), FansForum.class);
        Robolectric.buildActivity(FansForum.class, send).setup();
        Intent share = ForumApp.nextStarted();
        assertEquals("forum.share", share.getData().getHost());
        PluginAppActivity activity = ForumApp.follow(share).get();
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the groups", shows(root, "Phones", "Community"));
        ListView groups = (ListView) root.findViewById(R.id.lv_group_plate_list);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        waitUntil("the forums of Phones", shows(root, "Mate series", "Photography"));
        ListView forums = (ListView) root.findViewById(R.id.lv_forum_plate_list);
        forums.performItemClick(null, 1, 0);
        activity.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();

        Intent editor = ForumApp.nextStarted();
        assertEquals("forum.plate.newpost", editor.getData().getHost());
        assertEquals(12, editor.getIntExtra("fid", 0));
        assertEquals("Look at this", ((Intent) editor.getParcelableExtra("share_intent"))
                .getStringExtra(Intent.EXTRA_TEXT));
    }
}
