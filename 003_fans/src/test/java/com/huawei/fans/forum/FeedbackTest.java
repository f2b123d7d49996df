package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.utils.EditSession;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Feedback (ids forum.feedback, forum.feedbackusers): the feedback threads of the plate and topic the
 * topic step chose, and the members who voted a thread "same".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FeedbackTest {
    private StubServer server;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
    }

    @After
    public void stopStub() {
        server.stop();
        EditSession.release();
    }

    @Test
    public void listsTheTopicsFeedbackAndOpensAThread() throws Exception {
        // The topic step leaves the plate and the chosen (feedback) topic in the session.
        EditSession.setInstance(EditSession.getInstance().setPlate(11, "Mate series", "forum")
                .setSelectedTopic(new TopicTypeInfo("Bugs", 103, 11, 1, null, 0)));
        PluginAppActivity activity = ForumApp.open("forum.feedback", null).get();
        final View list = activity.findViewById(R.id.lv_feedback);
        // Each title follows a one-character placeholder that its tag icon covers.
        waitUntil("the feedback threads", ReadThreadTest.shows(list, "1Screen flickers after update",
                "1Wi-Fi drops at night"));

        ((View) ReadThreadTest.withText(list, "1Screen flickers after update").getParent()).performClick();
        Intent next = ForumApp.nextStarted();
        assertEquals("forum.plate.blog.detail", next.getData().getHost().toLowerCase());
        assertEquals(9101, next.getIntExtra("tid", 0));
    }

    @Test
    public void listsTheMembersWhoVotedSame() throws Exception {
        Intent extras = new Intent().putExtra("tid", 9101).putExtra("is_same", true);
        PluginAppActivity activity = ForumApp.open("forum.feedbackusers", extras).get();
        final View list = activity.findViewById(R.id.lv_feedback_user);
        waitUntil("the members", ReadThreadTest.shows(list, "fan_anna", "fan_ben"));
        org.junit.Assert.assertFalse(texts(list).contains("fan_carl"));
    }

    @Test
    public void postsFeedbackUnderTheTopic() throws Exception {
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        EditSession.setInstance(EditSession.getInstance().setPlate(11, "Mate series", "forum")
                .setSelectedTopic(new TopicTypeInfo("Bugs", 103, 11, 1, null, 0)).setFeedbackMode(true));
        PluginAppActivity feedback = ForumApp.open("forum.feedback", null).get();
        waitUntil("the feedback threads", ReadThreadTest.shows(feedback.findViewById(R.id.lv_feedback),
                "1Wi-Fi drops at night"));
        ForumApp.tap(feedback.findViewById(R.id.publish));
        Intent started = org.robolectric.Shadows.shadowOf(feedback).getNextStartedActivity();
        final PluginAppActivity editor = ForumApp.follow(((com.huawei.tep.framework.plugin.PluginBaseApplication)
                ForumApp.app()).mapIntent(started)).get();
        assertEquals("forum.editor", started.getData().getHost());
        ForumApp.idle(500);
        ((android.widget.EditText) editor.findViewById(R.id.ev_title)).setText("Camera freezes on start");
        SharePhotoTest.firstEditText(editor.findViewById(R.id.ll_editor)).setText("Since the last update, every time.");
        editor.getActionBar().getCustomView().findViewById(R.id.ab_send).performClick();
        waitUntil("the editor closed", () -> editor.isFinishing());
        // Posted, the feedback list closes; the server lists the new feedback under its topic.
        org.robolectric.Shadows.shadowOf(feedback).receiveResult(started,
                org.robolectric.Shadows.shadowOf(editor).getResultCode(), null);
        org.junit.Assert.assertTrue(feedback.isFinishing());
        View again = ForumApp.open("forum.feedback", null).get().findViewById(R.id.lv_feedback);
        waitUntil("the new feedback listed", ReadThreadTest.shows(again, "1Wi-Fi drops at night", "1Camera freezes on start"));
    }
}
