package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.forum.PublishTest;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.normal.PublishOfNormalFragment;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The Mine tab's posts entry: the member's own threads, each opening as that thread. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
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
        AppCompatActivity page = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab))
                .setup().get();
        View posts = page.findViewById(android.R.id.content);
        waitUntil("the threads", shows(posts, "My first photo"));
        waitUntil("their dates", MineApp.showsDateIn(posts, "2024-06"));
        MineApp.tapRow(posts, "My first photo");
        View thread = Robolectric.buildActivity(BlogDetailsActivity.class, MediaApp.nextStarted(page)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("the thread", shows(thread, "My first photo", "fan_anna"));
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
        MineApp.tapRow(votes, "Big screen or small screen?");
        View pk = Robolectric.buildActivity(BlogDetailsActivity.class, MediaApp.nextStarted(page)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("the PK thread", shows(pk, "A big screen shows more / A small phone fits any pocket"));
        MineApp.tap(votes, page.getString(com.huawei.fans.R.string.mine_vote_post_title));
        waitUntil("the polls", shows(votes, "Which phone colour do you like best?"));
    }

    /** The Mine tab once it knows the member (her uid keys her drafts and history). */
    private static AppCompatActivity mineTabOfAnna() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        waitUntil("the member known", () -> unnamed.ScreenUtils.getUid() == 1001);
        return tab;
    }

    /** The tab's entry showing the text, tapped: the screen it starts. */
    private static AppCompatActivity open(AppCompatActivity tab, String entry) throws Exception {
        View root = tab.findViewById(android.R.id.content);
        waitUntil("the entry " + entry, shows(root, entry));
        MineApp.tapRow(root, entry);
        Intent next = MediaApp.nextStarted(tab);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(AppCompatActivity.class), next).setup().get();
    }

    @Test
    public void aThreadSentIsListedInMyPosts() throws Exception {
        AppCompatActivity tab = mineTabOfAnna();
        BlogPublishActivity publish = PublishTest.openInMateSeries();
        PublishTest.chooseTopic(publish, "Reviews");
        PublishOfNormalFragment editor = (PublishOfNormalFragment) publish.mFragment;
        editor.getPublishController().getTitleHolder().getEdtTitle().setText("Day one with the Mate");
        editor.getPublishController().getUnitHolders().get(0).getEditText().setText("Unboxed and charged.");
        waitUntil("the send button on", () -> publish.mFragment.mCustomView.isEnabled());
        publish.mFragment.mCustomView.performClick();
        waitUntil("the thread sent and opened", () -> MediaApp.nextStarted(publish) != null);

        AppCompatActivity page = open(tab, "帖子");
        waitUntil("the sent thread", shows(page.findViewById(android.R.id.content), "Day one with the Mate"));
    }

    @Test
    public void aDraftIsListedInMyPostsAndOpensInTheEditor() throws Exception {
        AppCompatActivity tab = mineTabOfAnna();
        BlogPublishActivity publish = PublishTest.openInMateSeries();
        ((PublishOfNormalFragment) publish.mFragment).getPublishController().getTitleHolder().getEdtTitle()
                .setText("Half-written review");
        ((PublishOfNormalFragment) publish.mFragment).mBackView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        AppCompatActivity page = open(tab, "帖子");
        View posts = page.findViewById(android.R.id.content);
        waitUntil("the draft", () -> String.valueOf(MediaApp.texts(posts)).contains("Half-written review"));
        MineApp.tapRow(posts, "Half-written review");
        BlogPublishActivity again = Robolectric.buildActivity(BlogPublishActivity.class, MediaApp.nextStarted(page))
                .setup().get();
        assertEquals("Half-written review",
                ((PublishOfNormalFragment) again.mFragment).getPublishController().getTitleHolder().getTitle());
    }

    @Test
    public void myPhotosOpenTheirThreads() throws Exception {
        AppCompatActivity page = open(mineTabOfAnna(), "随手拍");
        View photos = page.findViewById(android.R.id.content);
        androidx.recyclerview.widget.RecyclerView list = photos.findViewById(R.id.recycler_list);
        waitUntil("the member's photos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 14);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent thread = MediaApp.nextStarted(page);
        assertEquals(2040L, thread.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0)); // her newest photo
    }

    @Test
    public void viewedThreadsAreListedNewestFirst() throws Exception {
        AppCompatActivity tab = mineTabOfAnna();
        for (long tid : new long[] {5001, 4201}) { // a forum thread, then one the home recommendations list
            Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.createIntentForBlog(MediaApp.app(),
                    tid)).setup();
        }
        AppCompatActivity page = open(tab, "浏览记录");
        View history = page.findViewById(android.R.id.content);
        waitUntil("the last viewed thread first", shows(history, "Ten tips for a longer battery life"));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) history.findViewById(R.id.recycler_list))
                .getAdapter().getItemCount());
        MineApp.tapRow(history, "Ten tips for a longer battery life");
        assertEquals(4201L, MediaApp.nextStarted(page).getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
    }
}
