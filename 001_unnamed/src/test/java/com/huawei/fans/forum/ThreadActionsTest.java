package com.huawei.fans.forum;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static com.huawei.fans.forum.ForumApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.FollowUsersActivity;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.PicturePreviewActivity;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.activity.ScoreSubmitActivity;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;
import unnamed.PermissionHelper;
import unnamed.ViewUtils;

/**
 * Reading a thread: favourite, follow the author, rate, report, vote, pictures, share, reply with a picture,
 * edit one's own reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadActionsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BlogDetailsActivity open(long tid, String subject) throws Exception {
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentForBlog(MediaApp.app(), tid)).setup().get();
        waitUntil("the thread", shows(thread.findViewById(android.R.id.content), subject));
        waitUntil("the host floor", () -> thread.mFragment.getHostFloorInfo() != null);
        return thread;
    }

    @Test
    public void aThreadIsFavouredAndItsAuthorFollowed() throws Exception {
        BlogDetailsActivity thread = open(4203, "Which charger do you trust?"); // a recommended thread by Dan, not followed yet
        View favourite = thread.findViewById(R.id.follow);
        favourite.performClick();
        waitUntil("the thread favoured", favourite::isSelected);
        View follow = thread.findViewById(R.id.btn_follow);
        follow.performClick();
        waitUntil("the author followed", () -> thread.findViewById(R.id.btn_del_follow).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aThreadIsRatedAndReported() throws Exception {
        BlogDetailsActivity thread = open(5001, "Battery lasts two days");
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the rate button", () -> thread.findViewById(R.id.tv_reward) != null);
        thread.findViewById(R.id.tv_reward).performClick();
        waitUntil("the score screen", () -> shadowOf(thread).peekNextStartedActivity() != null);
        ScoreSubmitActivity score = Robolectric.buildActivity(ScoreSubmitActivity.class,
                shadowOf(thread).getNextStartedActivity()).setup().get();
        waitUntil("the petals row", shows(score.mRecyclerView, "Petals", (score.getString(R.string.msg_reward_tip)
                + score.getString(R.string.msg_reward_tip_extern, "Senior fan", "Petals5")).trim()));
        score.findViewById(R.id.edt_value).performClick();
        click(score.keyboardLayout, "3");
        score.submitText.performClick();
        waitUntil("the score given", () -> score.isFinishing());
        waitUntil("the rater listed", shows(page, thread.getString(R.string.msg_reward_user_count, 1)));
        // a second rating of the thread is refused, and the closing score screen says why
        Thread.sleep(900); // a second tap, not a double tap (the button ignores taps within 800 ms)
        thread.findViewById(R.id.tv_reward).performClick();
        waitUntil("the score screen again", () -> shadowOf(thread).peekNextStartedActivity() != null);
        ScoreSubmitActivity again = Robolectric.buildActivity(ScoreSubmitActivity.class,
                shadowOf(thread).getNextStartedActivity()).setup().get();
        waitUntil("the petals row again", shows(again.mRecyclerView, "Petals"));
        again.findViewById(R.id.edt_value).performClick();
        click(again.keyboardLayout, "3");
        again.submitText.performClick();
        waitUntil("the refusal", MediaApp.toast("You have already rated this thread"));
        assertTrue(again.isFinishing());

        thread.findViewById(R.id.ab_options).performClick();
        ListView menu = ((BlogDetailsNormalFragment) thread.mFragment).popupWindow.getListView();
        waitUntil("the more menu", shows(menu, thread.getString(R.string.popup_jubao)));
        click(menu, thread.getString(R.string.popup_jubao));
        waitUntil("the reasons", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Abuse").call());
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(reasons, "Abuse");
        click(reasons, thread.getString(R.string.report));
        waitUntil("the report sent", MediaApp.toast(thread.getString(R.string.msg_report_success)));
    }

    @Test
    public void aPollTakesOneVote() throws Exception {
        BlogDetailsActivity thread = open(5003, "How to reset the launcher");
        View page = thread.findViewById(android.R.id.content);
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("the poll", shows(page, "Clear the cache", "Reinstall"));
        click(page, "Reinstall");
        thread.findViewById(R.id.forum_blog_vote_submit).performClick();
        waitUntil("the vote counted", shows(page, thread.getString(R.string.vote_percent, "100.0", 1)));
        waitUntil("the vote button gone", () -> !thread.findViewById(R.id.forum_blog_vote_submit).isShown());
    }

    @Test
    public void aFloorPictureOpensThePictureBrowser() throws Exception {
        BlogDetailsActivity thread = open(5002, "Camera review");
        waitUntil("the picture", () -> thread.findViewById(R.id.iv_network_imageview) != null);
        thread.findViewById(R.id.iv_network_imageview).performClick();
        Intent browse = shadowOf(thread).getNextStartedActivity();
        PictureBrowseActivity pictures = Robolectric.buildActivity(PictureBrowseActivity.class, browse).setup()
                .windowFocusChanged(true).get();
        waitUntil("the picture shown", shows(pictures.getWindow().getDecorView(), "1", "/1"));
        assertTrue(browse.getStringExtra(PictureBrowseActivity.EXTRA_PIC_LIST).contains("img/camera.png"));
    }

    @Test
    public void aPictureWhoseFileNameIsTakenByAnotherIsNotToldSaved() throws Exception {
        shadowOf(MediaApp.app()).grantPermissions(PermissionHelper.getStoragePermissions());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "huafans" + File.separator + "view.png").getCanonicalPath();
        String[] told = {host.getString(R.string.save_pic_success, saved), host.getString(R.string.save_pic_fail_no_data)};
        String[] pictures = {"img/a/view.png", "img/b/view.png"}; // two pictures, one file name
        for (int i = 0; i < pictures.length; i++) {
            PictureBrowseActivity browser = Robolectric.buildActivity(PictureBrowseActivity.class, PictureBrowseActivity
                    .createIntentFromPaths(host, Collections.singletonList(server.getBaseUrl() + pictures[i]), 0))
                    .setup().windowFocusChanged(true).get();
            waitUntil("the picture shown", shows(browser.getWindow().getDecorView(), "1", "/1"));
            browser.findViewById(R.id.btn_save).performClick();
            waitUntil(told[i], MediaApp.toast(told[i]));
        }
    }

    /** The share dialog: QQ and Weibo (installed here) get the thread's link by their share screens, WeChat by its SDK. */
    @Test
    public void theShareDialogSendsTheThreadOn() throws Exception {
        String[] apps = {"com.tencent.mobileqq", "com.sina.weibo"};
        for (String app : apps) {
            ComponentName share = new ComponentName(app, app + ".Share");
            shadowOf(MediaApp.app().getPackageManager()).addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(MediaApp.app().getPackageManager()).addIntentFilterForActivity(share, filter);
        }
        BlogDetailsActivity thread = open(5001, "Battery lasts two days");
        String[] targets = {thread.getString(R.string.share_to_qq), thread.getString(R.string.other_app_name_sina),
                thread.getString(R.string.share_to_weixin_friend)};
        for (int i = 0; i < targets.length; i++) {
            thread.findViewById(R.id.share).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            waitUntil("the share targets", shows(dialog, targets));
            click(dialog, targets[i]);
            if (i < apps.length) {
                Intent sent = shadowOf(thread).getNextStartedActivity();
                assertEquals(apps[i], sent.getPackage());
                assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.getBaseUrl()
                        + "huawei/webview/viewthread.php?tid=5001"));
            }
        }
        // No WeChat here: its SDK takes the request and refuses it for want of the app.
        waitUntil("the WeChat request", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq")));
    }

    /** The phone's gallery: one photo, beach.jpg in the app's cache. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor gallery = new MatrixCursor(columns);
            gallery.addRow(new Object[] {"Camera", new File(getContext().getCacheDir(), "beach.jpg").getPath()});
            return gallery;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void aReplyCarriesAnEmojiAndAPicture() throws Exception {
        // The phone's gallery holds one photo.
        File photo = new File(MediaApp.app().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(MediaApp.app()).grantPermissions(PermissionHelper.getStoragePermissions());

        BlogDetailsActivity thread = open(5001, "Battery lasts two days");
        thread.findViewById(R.id.reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        reply.findViewById(R.id.btn_input_pic).performClick();
        Intent pick = shadowOf(thread).getNextStartedActivityForResult().intent;
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        waitUntil("the gallery", () -> selector.selectorRecycler.getChildCount() > 0);
        selector.selectorRecycler.getChildAt(selector.selectorRecycler.getChildCount() - 1).performClick();
        selector.findViewById(R.id.ll_preview).performClick();
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        preview.sureButton.performClick();
        waitUntil("the picture chosen", selector::isFinishing);
        shadowOf(thread).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        ((EditText) reply.findViewById(R.id.et_reply_text)).append("My beach shot.");
        reply.findViewById(R.id.btn_input_emoji).performClick();
        waitUntil("the emojis", () -> reply.findViewById(R.id.iv_emoji) != null);
        ((View) reply.findViewById(R.id.iv_emoji).getParent()).performClick();
        // The send button comes on once the picture is on the server.
        waitUntil("the picture uploaded", () -> reply.findViewById(R.id.iv_reply_send).isEnabled());
        reply.findViewById(R.id.iv_reply_send).performClick();
        View page = thread.findViewById(android.R.id.content);
        waitUntil("the reply", shows(page, "My beach shot.{:1_1:}"));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("the reply's picture", () -> thread.findViewById(R.id.iv_network_imageview) != null);
    }

    @Test
    public void aPictureAlreadyInTheReplyShowsChosenWhenTheGalleryOpensAgain() throws Exception {
        File photo = new File(MediaApp.app().getCacheDir(), "beach.jpg");
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(MediaApp.app()).grantPermissions(PermissionHelper.getStoragePermissions());

        BlogDetailsActivity thread = open(5001, "Battery lasts two days");
        Intent pick = PictureSelectorActivity.createIntent(thread, thread.getEventTag(),
                new ArrayList<String>(Collections.singletonList(photo.getPath())), 1, false);
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        waitUntil("the gallery", () -> selector.selectorRecycler.getChildCount() > 0);
        assertTrue(selector.picturesByPath.get(photo.getPath()).isSelected());
    }

    @Test
    public void theUsersPickedToMentionInAReplyAreCountedInTheTitle() throws Exception {
        BlogDetailsActivity thread = open(5001, "Battery lasts two days");
        thread.findViewById(R.id.reply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_user).performClick();
        FollowUsersActivity users = Robolectric.buildActivity(FollowUsersActivity.class,
                shadowOf(thread).getNextStartedActivityForResult().intent).setup().get();
        View list = users.findViewById(R.id.rc_friend_list);
        waitUntil("the followed users", shows(list, "Ben", "Carla"));
        click(list, "Ben");
        assertEquals(users.getString(R.string.title_friends_selector_with_count, " ( 1 ) "),
                users.mTitleView.getText().toString());
    }

    @Test
    public void oneEditsOnesOwnReplyFromItsMenu() throws Exception {
        // The home screen's Mine centre learns who she is (the app marks her own floors by it).
        MediaApp.home(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        waitUntil("her profile", () -> ViewUtils.getUid() > 0);
        BlogDetailsActivity thread = open(5003, "How to reset the launcher");
        View page = thread.findViewById(android.R.id.content);
        thread.findViewById(R.id.reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText text = reply.findViewById(R.id.et_reply_text);
        text.setText("Hold the power key.");
        reply.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the reply", shows(page, "Hold the power key."));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("her floor's menu button", () -> lastFloorMenu(floors) != null);
        lastFloorMenu(floors).performClick();
        ListView menu = thread.mFragment.floorPopup.getListView();
        waitUntil("the floor menu", shows(menu, thread.getString(R.string.popup_edit)));
        click(menu, thread.getString(R.string.popup_edit));
        waitUntil("her text to edit", () -> "Hold the power key.".equals(String.valueOf(text.getText()).trim()));
        text.setText("Hold the power key for ten seconds.");
        Thread.sleep(1000); // her second tap on send comes after the button's 0.8 s guard against double taps
        reply.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the edited reply", shows(page, "Hold the power key for ten seconds."));
        assertTrue(MediaApp.texts(page).stream().anyMatch(t -> t.startsWith("Last edited by fan_anna at ")));
    }

    @Test
    public void aLinkWrittenAsItsAddressStaysInTheReplyBeingEdited() throws Exception {
        MediaApp.home(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        waitUntil("her profile", () -> ViewUtils.getUid() > 0);
        BlogDetailsActivity thread = open(5003, "How to reset the launcher");
        View page = thread.findViewById(android.R.id.content);
        thread.findViewById(R.id.reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText text = reply.findViewById(R.id.et_reply_text);
        text.setText("Steps: [url]http://example.com/reset[/url]");
        reply.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the reply", () -> MediaApp.texts(page).stream().anyMatch(t -> t.startsWith("Steps:")));
        RecyclerView floors = thread.findViewById(R.id.recycler_view);
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        waitUntil("her floor's menu button", () -> lastFloorMenu(floors) != null);
        lastFloorMenu(floors).performClick();
        ListView menu = thread.mFragment.floorPopup.getListView();
        waitUntil("the floor menu", shows(menu, thread.getString(R.string.popup_edit)));
        click(menu, thread.getString(R.string.popup_edit));
        waitUntil("her text to edit", () -> String.valueOf(text.getText()).startsWith("Steps:"));
        assertEquals("Steps: [url]http://example.com/reset[/url]", String.valueOf(text.getText()).trim());
    }

    /** The menu button of the last floor shown. */
    private static View lastFloorMenu(RecyclerView floors) {
        for (int i = floors.getChildCount() - 1; i >= 0; i--) {
            View more = floors.getChildAt(i).findViewById(R.id.ll_more_btn_container);
            if (more != null) {
                return more;
            }
        }
        return null;
    }
}
