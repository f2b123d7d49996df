package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;

import com.huawei.fans.bean.forum.BlogSnapItem;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.adapter.BlogNormalSnapDetailsAdapter;
import com.huawei.fans.module.forum.spans.FansURLSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;
import unnamed.DownloadManager;
import unnamed.PermissionHelper;

/**
 * J06/J07: a thread's page (its floors and their dates, the author's follow button, a praise, an attached file to
 * download) and a reply to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aThreadShowsItsFloorsAndTakesAPraise() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5001)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "Battery lasts two days", "My phone lasts two days on one charge."));
        assertTrue(String.valueOf(((TextView) thread.findViewById(R.id.tv_blog_create_time)).getText()).startsWith("2024-06-"));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("the last floor", shows(page, "Which settings do you use?"));

        TextView praises = thread.findViewById(R.id.tv_praise_count);
        thread.findViewById(R.id.praise).performClick();
        waitUntil("the praise counted", () -> "1".equals(String.valueOf(praises.getText())));
    }

    @Test
    public void theFollowButtonTellsAFollowedAuthorAndIsNotOnOnesOwnThread() throws Exception {
        BlogDetailsActivity bens = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5001)).setup().get();
        waitUntil("Ben's thread", shows(bens.findViewById(android.R.id.content), "Battery lasts two days"));
        assertEquals(View.VISIBLE, bens.findViewById(R.id.btn_del_follow).getVisibility()); // she follows Ben
        BlogDetailsActivity hers = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5004)).setup().get();
        waitUntil("her own thread", shows(hers.findViewById(android.R.id.content), "Mate 9 still going strong"));
        assertEquals(View.GONE, hers.findViewById(R.id.btn_follow).getVisibility());
    }

    @Test
    public void anAttachedFileAsksFirstAndIsSavedUnderTheNameGiven() throws Exception {
        shadowOf(MediaApp.app()).grantPermissions(PermissionHelper.getStoragePermissions()); // allowed before
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5004)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "Three years and counting."));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("the attachment", () -> fileLink(page) != null);
        File dir = DownloadManager.getDownloadDir(MediaApp.app());

        fileLink(page).onClick(page);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("File name: mate9-manual.pdf", String.valueOf(((TextView) ask.findViewById(R.id.tv_filename)).getText()));
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ask.isShowing());

        fileLink(page).onClick(page);
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.btn_cancel).performClick();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_rename).performClick();
        rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_filename)).setText("manual");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(ask.isShowing());
        assertEquals("File name: manual.pdf", String.valueOf(((TextView) ask.findViewById(R.id.tv_filename)).getText()));
        ask.findViewById(R.id.btn_ok).performClick();
        waitUntil("the file saved", () -> new File(dir, "manual.pdf").isFile());
        assertFalse(new File(dir, "mate9-manual.pdf").exists()); // the cancelled download saved nothing
    }

    /** The file link in the thread's text (a tap on it asks for the download). */
    private static FansURLSpan fileLink(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (FansURLSpan span : text.getSpans(0, text.length(), FansURLSpan.class)) {
                if (span.isFile) {
                    return span;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FansURLSpan found = fileLink(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aReplyBecomesTheThreadsLastFloor() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5003)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "How to reset the launcher"));
        waitUntil("the host floor", () -> thread.mFragment != null && thread.mFragment.getHostFloorInfo() != null);
        thread.findViewById(R.id.reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_reply_text)).setText("Hold the power key for ten seconds.");
        reply.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the reply", shows(page, "Hold the power key for ten seconds."));
    }

    @Test
    public void aLinkWrittenAsItsAddressInAReplyIsShown() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5003)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the host floor", () -> thread.mFragment != null && thread.mFragment.getHostFloorInfo() != null);
        thread.findViewById(R.id.reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_reply_text)).setText("Steps: [url]http://example.com/reset[/url]");
        reply.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the reply", () -> MediaApp.texts(page).stream().anyMatch(t -> t.startsWith("Steps:")));
        assertTrue(MediaApp.texts(page).stream().anyMatch(t -> t.contains("Steps: http://example.com/reset")));
    }

    @Test
    public void aReplysTextBeforeAnEmojiTheAppLacksStays() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5003)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the host floor", () -> thread.mFragment != null && thread.mFragment.getHostFloorInfo() != null);
        thread.findViewById(R.id.reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_reply_text)).setText("That worked, thanks.{:1_5:}");
        reply.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the reply", () -> MediaApp.texts(page).stream().anyMatch(t -> t.startsWith("That worked, thanks.")));
    }

    @Test
    public void theNextPageOfFloorsLoadsAtTheListsEnd() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5021)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "A month with my new phone"));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        int firstPage = floors.getAdapter().getItemCount();
        // The user keeps scrolling down until more floors come.
        waitUntil("the next page", () -> {
            floors.scrollBy(0, 2000);
            return floors.getAdapter().getItemCount() > firstPage;
        });
        floors.scrollBy(0, 100000);
        waitUntil("the last floor", shows(page, "Diary floor 24"));
        assertEquals(24, thread.mFragment.getBlogDetailInfo().getPostlist().size());
    }

    @Test
    public void aPageChosenInTheJumpDialogIsShown() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5021)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "A month with my new phone"));
        thread.mFragment.showPageJumpDialog(); // the thread menu's "go to page"
        Dialog jump = ShadowDialog.getLatestDialog();
        ((EditText) jump.findViewById(R.id.et_input_page_number)).setText("2");
        jump.findViewById(R.id.btn_ok).performClick();
        assertFalse(jump.isShowing());
        waitUntil("the second page", shows(page, "Diary floor 21"));
    }

    @Test
    public void aPageOfSnapsAddedBelowAThreadIsInsertedIntoItsList() {
        BlogNormalSnapDetailsAdapter adapter = new BlogNormalSnapDetailsAdapter();
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        BlogSnapItem snap = new BlogSnapItem();
        snap.setWidth(600);
        snap.setHeight(800);
        assertTrue(adapter.updateSnapItems(java.util.Collections.singletonList(snap), false));
        assertEquals(adapter.getItemCount(), inserted[0]);
    }

    @Test
    public void aCommentOnAFloorShowsUnderIt() throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), 5001)).setup().get();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the thread", shows(page, "Battery lasts two days"));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("the last floor", shows(page, "Which settings do you use?"));
        ForumApp.click(page, "Which settings do you use?");
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_reply_text)).setText("Mine too, with dark mode on.");
        reply.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the comment sent", () -> !thread.mFragment.publishing);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("the comment", () -> MediaApp.texts(page).stream().anyMatch(t -> t.endsWith("Mine too, with dark mode on.")));
    }
}
