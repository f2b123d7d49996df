package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;

import android.view.View;
import android.widget.EditText;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The forum search (id forum.search): hot words, a search by title, and an empty search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SearchTest {
    private StubServer server;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void findsThreadsByTitle() throws Exception {
        PluginAppActivity activity = ForumApp.open("forum.search", null).get();
        final View root = activity.findViewById(android.R.id.primary);
        View bar = activity.getActionBar().getCustomView();
        waitUntil("the hot words", ReadThreadTest.shows(root, "battery", "camera", "launcher"));

        // Searching with nothing typed only shows a hint.
        bar.findViewById(R.id.iv_search).performClick();
        waitUntil("the empty-search hint", ReadThreadTest.toast(
                activity.getResources().getString(R.string.no_relative_suggestion_change_check_spelling)));

        ((EditText) bar.findViewById(R.id.et_seach_text)).setText("review");
        bar.findViewById(R.id.iv_search).performClick();
        waitUntil("the found thread", ReadThreadTest.shows(root, "Camera review"));
        org.junit.Assert.assertFalse(texts(root).toString(), texts(root).contains("Battery lasts two days"));
    }
}
