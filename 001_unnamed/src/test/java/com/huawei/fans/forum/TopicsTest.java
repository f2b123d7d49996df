package com.huawei.fans.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.PreferenceStore2;
import unnamed.TopicDetailFragmentHelper;

/** A topic's page (the "topicrecommend" screen): its header and threads from the server, and a closed topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("server_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", server.getBaseUrl()).commit();
        PreferenceStore2.putBoolean2(PreferenceStore2.getSettingsPrefs(RuntimeEnvironment.getApplication()),
                "IsFirstIn", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TopicDetailFragmentHelper openTopic(String topicId, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
                .putExtra("id", "topicrecommend").putExtra("title", "Topic").putExtra("topic_id", topicId);
        EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
        TopicDetailFragmentHelper topic = activity.topicListFragment.topicPresenter;
        long end = System.currentTimeMillis() + 15000;
        while (!name.equals(String.valueOf(topic.topic_list_name.getText()))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the topic's page did not load");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return topic;
    }

    @Test
    public void aTopicPageShowsTheTopicAndItsThreads() throws Exception {
        TopicDetailFragmentHelper topic = openTopic("31", "Night shots");
        assertEquals("2", String.valueOf(topic.topicNumText.getText()));
        assertEquals(2, topic.adapter.getCount());
        assertEquals("City lights from the hill", topic.topicList.get(1).getSubject());
    }

    @Test
    public void aClosedTopicTakesNoNewPosts() throws Exception {
        TopicDetailFragmentHelper topic = openTopic("32", "Old launcher");
        topic.topic_text_taolun.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_topic_close_toast),
                String.valueOf(toast.getText()));
    }
}
