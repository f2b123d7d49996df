package com.huawei.fans.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfExtraTopicActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.normal.PublishOfNormalFragment;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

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
import unnamed.DensityUtils;
import unnamed.TopicDetailFragmentHelper;

/**
 * A topic's page (the "topicrecommend" screen) and a post from it listed there (J11), a closed topic, the topic ranking,
 * and a topic linked in a new post.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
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
        assertEquals("Battery lasts two days", topic.topicList.get(1).getSubject()); // forum threads, newest first
        ForumApp.click(topic.listView, "Camera review");
        Intent thread = MediaApp.nextStarted(topic.mActivity);
        assertEquals(BlogDetailsActivity.class.getName(), thread.getComponent().getClassName());
    }

    @Test
    public void aPostFromATopicsPageIsListedThere() throws Exception {
        TopicDetailFragmentHelper topic = openTopic("33", "First week with the tablet");
        topic.topic_text_taolun.performClick();
        topic.publishDialog.findViewById(R.id.add_publish_post).performClick();
        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class,
                MediaApp.nextStarted(TopicDetailFragmentHelper.accessActivity(topic))).setup().get();
        MediaApp.waitUntil("the plates", () -> publish.mFragment.mPlateList != null);
        publish.findViewById(R.id.layout_plate_selector).performClick();
        SelectorOfPlateToPublishActivity plates = PublishTest.tapIn(publish, SelectorOfPlateToPublishActivity.class,
                "Phones", "Photography");
        PublishTest.tapIn(plates, SelectorOfSubjectToPublishActivity.class, "Photos");
        PublishOfNormalFragment page = (PublishOfNormalFragment) publish.mFragment;
        page.getPublishController().getTitleHolder().getEdtTitle().setText("Reading on the tablet at night");
        page.getPublishController().getUnitHolders().get(0).getEditText().setText("The dark mode helps.");
        PublishTest.sendAndFindInPlate(publish, 12, "Reading on the tablet at night");
        assertEquals("Reading on the tablet at night", openTopic("33", "First week with the tablet").topicList.get(0).getSubject());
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

    @Test
    public void theRankingListsTheTopicsAndATapOpensOne() throws Exception {
        // As "more" on a topic row of the recommend feed opens it.
        EmptyActivity ranking = Robolectric.buildActivity(EmptyActivity.class,
                new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "topiclist").putExtra("title", "Topics"))
                .setup().get();
        View list = ranking.topicRankFragment.recycleview_topic_rank;
        MediaApp.waitUntil("the ranking", MediaApp.shows(list, "Old launcher", "Night shots", "First week with the tablet"));
        ForumApp.click(list, "Night shots");
        Intent topic = MediaApp.nextStarted(ranking);
        assertEquals("topicrecommend", topic.getStringExtra("id"));
        assertEquals("31", topic.getStringExtra("topic_id"));
    }

    @Test
    public void aTopicChosenInTheSelectorIsLinkedToTheNewPost() throws Exception {
        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.newPublishIntent(MediaApp.app(), PublishType.Type.MODE_NORMAL,
                        PlateItemInfo.createPlateItem(11, "Mate series"), "t")).setup().get();
        publish.findViewById(R.id.btn_input_topic).performClick();
        SelectorOfExtraTopicActivity selector = Robolectric.buildActivity(SelectorOfExtraTopicActivity.class,
                MediaApp.nextStarted(publish)).setup().get();
        View list = selector.findViewById(android.R.id.content);
        MediaApp.waitUntil("the topics", MediaApp.shows(list, "Night shots", "First week with the tablet"));
        ((TextView) selector.findViewById(R.id.et_seach_text)).setText("tablet");
        MediaApp.waitUntil("the found topic", () -> !MediaApp.texts(list).contains("Night shots"));
        ForumApp.click(list, "First week with the tablet");
        MediaApp.waitUntil("the linked topic", () -> publish.mFragment.getLinkItem() != null);
        assertEquals("First week with the tablet", publish.mFragment.getLinkItem().getTopic_name());
    }

    @Test
    public void theSelectorsTopicHeaderKeepsItsSpacingAndSize() throws Exception {
        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.newPublishIntent(MediaApp.app(), PublishType.Type.MODE_NORMAL,
                        PlateItemInfo.createPlateItem(11, "Mate series"), "t")).setup().get();
        publish.findViewById(R.id.btn_input_topic).performClick();
        SelectorOfExtraTopicActivity selector = Robolectric.buildActivity(SelectorOfExtraTopicActivity.class,
                MediaApp.nextStarted(publish)).setup().get();
        MediaApp.waitUntil("the header", MediaApp.shows(selector.findViewById(android.R.id.content), "All topics"));
        TextView header = selector.findViewById(R.id.sub_tab); // no topic read yet: the list's header only
        assertEquals(DensityUtils.dpToPx(14), header.getPaddingTop());
        assertEquals(DensityUtils.dp2px(16), header.getTextSize(), 0.5f);
    }
}
