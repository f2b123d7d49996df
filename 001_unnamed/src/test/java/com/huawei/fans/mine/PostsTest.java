package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The Mine tab's posts entry: the member's own threads. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        MineApp.newProcess();
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myThreads() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        View root = tab.findViewById(android.R.id.content);
        waitUntil("the posts entry", shows(root, "帖子"));
        MineApp.tapRow(root, "帖子");
        View posts = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        try { waitUntil("the threads", shows(posts, "My first photo")); } finally { System.err.println("TEXTS " + MediaApp.texts(posts)); }
    }

    @Test
    public void myPkAndPollPosts() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        View root = tab.findViewById(android.R.id.content);
        waitUntil("the profile and the votes entry", shows(root, "Anna", "投票"));
        waitUntil("the member known", () -> unnamed.ScreenUtils.getUid() == 1001); // the vote list asks by uid
        MineApp.tapRow(root, "投票");
        AppCompatActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        View votes = page.findViewById(android.R.id.content);
        waitUntil("the PK threads", shows(votes, "Big screen or small screen?", "A big screen shows more"));
        MineApp.tap(votes, page.getString(com.huawei.fans.R.string.mine_vote_post_title));
        waitUntil("the polls", shows(votes, "Which phone colour do you like best?"));
    }
}
