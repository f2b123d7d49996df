package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.click;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewConfiguration;
import android.view.View;

import com.huawei.fans.MainFragment;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.activity.edit.ShareFansReceiverActivity;
import com.huawei.fans.module.forum.activity.edit.ShareSnapReceiverActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfCircleToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfFeedbackTypeToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfSubPlateToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.activity.publish.feedback.PublishOfFeedbackFragment;
import com.huawei.fans.module.forum.activity.publish.normal.PublishOfNormalFragment;
import com.huawei.fans.module.forum.activity.publish.normal.PublishOfNormalSnapFragment;
import com.huawei.fans.module.forum.activity.publish.video.PublishOfVideoFragment;
import com.huawei.fans.module.forum.parser.PublishRecoder;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.PermissionHelper;
import unnamed.VideoUploadListener;
import unnamed.VideoUploader;

/**
 * J08: new threads of each kind (post, photo, video, problem feedback) are listed in their plates; drafts; shares
 * from other apps (text, a picture to the snapshot entry) lead to publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The publish screen as a plate's page opens it, once it has the plate's topics. */
    public static BlogPublishActivity openInMateSeries() throws Exception {
        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.newPublishIntent(MediaApp.app(), PublishType.Type.MODE_NORMAL,
                        PlateItemInfo.createPlateItem(11, "Mate series"), "t")).setup().get();
        waitUntil("the plate's topics", () -> publish.mFragment.getPublishInfo() != null);
        return publish;
    }

    /** The home screen's "+" menu (the signed-in member taps "+", then an entry): the publish screen it opens. */
    private static BlogPublishActivity fromPlusMenu(int entry) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainFragment main = MediaApp.home(host);
        main.getView().findViewById(R.id.add_post).performClick();
        waitUntil("the publish choices", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return Robolectric.buildActivity(BlogPublishActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Picks a topic of the plate in the topic selector that the screen's topic row opens. */
    public static void chooseTopic(BlogPublishActivity publish, String topic) throws Exception {
        waitUntil("the plate's topics", () -> publish.mFragment.getPublishInfo() != null);
        publish.findViewById(R.id.layout_subject_selector).performClick();
        Intent choose = shadowOf(publish).getNextStartedActivity();
        SelectorOfSubjectToPublishActivity topics = Robolectric.buildActivity(SelectorOfSubjectToPublishActivity.class,
                choose).setup().get();
        View list = topics.findViewById(android.R.id.content);
        waitUntil("the topics", shows(list, topic));
        click(list, topic);
        waitUntil("the topic chosen", () -> publish.mFragment.getPublishInfo().getSelectedType() != null);
    }

    /** The selector the screen started last, set up; the member taps the rows showing these texts in it, in turn. */
    static <A extends Activity> A tapIn(Activity from, Class<A> selector, String... texts) throws Exception {
        A next = Robolectric.buildActivity(selector, shadowOf(from).getNextStartedActivity()).setup().get();
        View list = next.findViewById(android.R.id.content);
        for (String text : texts) {
            waitUntil(text, shows(list, text));
            click(list, text);
        }
        return next;
    }

    /** "+" > post on the home tab (no plate): the screen loads the plates; the member opens the plate selector. */
    private static BlogPublishActivity plateSelectorFromHome() throws Exception {
        BlogPublishActivity publish = fromPlusMenu(R.id.add_publish_post);
        waitUntil("the plates", () -> publish.mFragment.mPlateList != null);
        publish.findViewById(R.id.layout_plate_selector).performClick();
        return publish;
    }

    /** Sends the thread, waits for the thread page the app opens after, finds it listed in its plate; that page. */
    static Intent sendAndFindInPlate(BlogPublishActivity publish, long fid, String... titles) throws Exception {
        waitUntil("the send button on", () -> publish.mFragment.mCustomView.isEnabled());
        publish.mFragment.mCustomView.performClick();
        Intent[] thread = new Intent[1];
        waitUntil("the thread opened", () -> {
            thread[0] = shadowOf(publish).getNextStartedActivity();
            return thread[0] != null && BlogDetailsActivity.class.getName().equals(thread[0].getComponent().getClassName());
        });
        ForumPlateDetailsActivity platePage = Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                ForumPlateDetailsActivity.createIntent(fid, "")).setup().get();
        waitUntil("the plate's threads", shows(platePage.findViewById(android.R.id.content), titles));
        return thread[0];
    }

    /** The phone's gallery holds one photo (ThreadActionsTest's), which the member may read. */
    private static void galleryWithOnePhoto() throws Exception {
        File photo = new File(MediaApp.app().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(ThreadActionsTest.Gallery.class, MediaStore.AUTHORITY);
        shadowOf(MediaApp.app()).grantPermissions(PermissionHelper.getStoragePermissions());
    }

    /** The phone's videos: one clip, trip.mp4 in the app's cache. */
    public static class Videos extends ThreadActionsTest.Gallery {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            File clip = new File(getContext().getCacheDir(), "trip.mp4");
            MatrixCursor videos = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE});
            videos.addRow(new Object[] {clip.getPath(), "video/mp4", clip.getName(), clip.length()});
            return videos;
        }
    }

    /** The phone's photos in two albums: beach.jpg in Camera, ticket.jpg in Download. */
    public static class TwoAlbums extends ThreadActionsTest.Gallery {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor gallery = new MatrixCursor(columns);
            gallery.addRow(new Object[] {"Camera", new File(getContext().getCacheDir(), "beach.jpg").getPath()});
            gallery.addRow(new Object[] {"Download", new File(getContext().getCacheDir(), "ticket.jpg").getPath()});
            return gallery;
        }
    }

    @Test
    public void aNewThreadIsListedInItsPlate() throws Exception {
        BlogPublishActivity publish = openInMateSeries();
        PublishOfNormalFragment page = (PublishOfNormalFragment) publish.mFragment;

        chooseTopic(publish, "Reviews");
        assertEquals(102, page.getPublishInfo().getSelectedType().getTypeid());

        page.getPublishController().getTitleHolder().getEdtTitle().setText("My new Mate arrived");
        page.getPublishController().getUnitHolders().get(0).getEditText().setText("It came with a case in the box.");
        sendAndFindInPlate(publish, 11, "My new Mate arrived");
    }

    @Test
    public void aDraftKeptOnLeavingIsRestored() throws Exception {
        BlogPublishActivity publish = openInMateSeries();
        PublishOfNormalFragment page = (PublishOfNormalFragment) publish.mFragment;
        page.getPublishController().getTitleHolder().getEdtTitle().setText("Half-written review");
        page.getPublishController().getUnitHolders().get(0).getEditText().setText("The screen is bright.");
        page.mBackView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(publish.isFinishing());

        // My posts lists the kept drafts and opens one so.
        BlogPublishActivity again = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.newDraftIntent(MediaApp.app(), PublishRecoder.readRecords().get(0), "t")).setup().get();
        PublishOfNormalFragment restored = (PublishOfNormalFragment) again.mFragment;
        assertEquals("Half-written review", restored.getPublishController().getTitleHolder().getTitle());
        assertEquals("The screen is bright.",
                String.valueOf(restored.getPublishController().getUnitHolders().get(0).getEditText().getText()));
        assertEquals(11, restored.getPublishInfo().getPlate().getFid());
    }

    @Test
    public void textSharedFromAnotherAppOpensThePublishScreen() throws Exception {
        // The app is open on a plate's page when the member shares text to it from another app.
        Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                ForumPlateDetailsActivity.createIntent(11, "Mate series")).setup();
        shadowOf(MediaApp.app()).grantPermissions(PermissionHelper.getStoragePermissions());
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this phone").setClass(MediaApp.app(), ShareFansReceiverActivity.class);
        share.setClipData(ClipData.newPlainText(null, "Look at this phone")); // as startActivity copies the text
        ShareFansReceiverActivity receiver = Robolectric.buildActivity(ShareFansReceiverActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        assertTrue(receiver.isFinishing());

        Intent next = shadowOf(receiver).getNextStartedActivity();
        assertEquals(BlogPublishActivity.class.getName(), next.getComponent().getClassName());
        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class, next).setup().get();
        waitUntil("the shared text", () -> String.valueOf(((PublishOfNormalFragment) publish.mFragment)
                .getPublishController().getUnitHolders().get(0).getEditText().getText()).contains("Look at this phone"));
    }

    @Test
    public void aPhotoThreadFromThePlusMenuIsListedInThePhotoPlate() throws Exception {
        galleryWithOnePhoto();
        // "+" > photo: the screen opens the gallery at once.
        BlogPublishActivity publish = fromPlusMenu(R.id.add_publish_photo);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        waitUntil("the gallery", () -> selector.selectorRecycler.getChildCount() > 1);
        selector.selectorRecycler.getChildAt(selector.selectorRecycler.getChildCount() - 1).performClick();
        selector.submitText.performClick();
        shadowOf(publish).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        ((PublishOfNormalSnapFragment) publish.mFragment).getPublishController().getTitleHolder().getEdtTitle()
                .setText("Sunset at the beach");
        sendAndFindInPlate(publish, 31, "Sunset at the beach");
    }

    @Test
    public void theGalleryOpensOnTheCameraAlbum() throws Exception {
        galleryWithOnePhoto();
        Robolectric.setupContentProvider(TwoAlbums.class, MediaStore.AUTHORITY);
        BlogPublishActivity publish = fromPlusMenu(R.id.add_publish_photo);
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class,
                shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
        waitUntil("the albums", () -> selector.groupedPictures != null);
        assertEquals(selector.getString(R.string.pic_group_name_camera), String.valueOf(selector.groupsText.getText()));
    }

    @Test
    public void aPictureSharedAsSnapshotIsPostedToThePhotoPlate() throws Exception {
        galleryWithOnePhoto();
        Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                ForumPlateDetailsActivity.createIntent(31, "Hand photos")).setup();
        // Another app's share sheet offers the snapshot entry for a picture.
        Uri picture = Uri.fromFile(new File(MediaApp.app().getCacheDir(), "beach.jpg"));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture);
        share.setClipData(ClipData.newRawUri(null, picture)); // as startActivity copies the stream
        assertTrue(MediaApp.app().getPackageManager().queryIntentActivities(share, 0).stream()
                .anyMatch(r -> ShareSnapReceiverActivity.class.getName().equals(r.activityInfo.name)));
        ShareSnapReceiverActivity receiver = Robolectric.buildActivity(ShareSnapReceiverActivity.class,
                share.setClass(MediaApp.app(), ShareSnapReceiverActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));

        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class,
                shadowOf(receiver).getNextStartedActivity()).setup().get();
        PublishOfNormalSnapFragment page = (PublishOfNormalSnapFragment) publish.mFragment;
        waitUntil("the shared picture", () -> page.getPublishController().hasImage());
        page.getPublishController().getTitleHolder().getEdtTitle().setText("Shared beach photo");
        sendAndFindInPlate(publish, 31, "Shared beach photo");
    }

    @Test
    public void aProblemFeedbackIsListedInTheFeedbackPlate() throws Exception {
        // "+" > problem feedback: the screen loads the feedback plate's problem types and frequencies.
        Settings.Secure.putString(MediaApp.app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c01d3e4b678");
        BlogPublishActivity publish = fromPlusMenu(R.id.add_publish_problem_feedback);
        waitUntil("the feedback choices", () -> publish.mFragment.getPublishInfo() != null);
        publish.findViewById(R.id.ll_machine_type).performClick(); // the member lets the app read the phone's id
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        publish.findViewById(R.id.ll_problem_type).performClick();
        SelectorOfFeedbackTypeToPublishActivity types = Robolectric.buildActivity(
                SelectorOfFeedbackTypeToPublishActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        click(types.findViewById(android.R.id.content), "Problem");
        publish.findViewById(R.id.ll_problem).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        waitUntil("the frequencies", shows(levels.findViewById(android.R.id.content), "Every time"));
        click(levels.findViewById(android.R.id.content), "Every time");
        levels.findViewById(R.id.btn_ok).performClick();

        PublishOfFeedbackFragment page = (PublishOfFeedbackFragment) publish.mFragment;
        page.getPublishController().getTitleHolder().getEdtTitle().setText("Camera app freezes");
        page.getPublishController().getUnitHolders().get(0).getEditText().setText("It freezes when I switch lenses.");
        BlogDetailsActivity thread = Robolectric.buildActivity(BlogDetailsActivity.class,
                sendAndFindInPlate(publish, 11, "Camera app freezes")).setup().get();
        waitUntil("the feedback on the thread", shows(thread.findViewById(android.R.id.content), "Problem", "Every time"));
    }

    @Test
    public void aVideoThreadIsUploadedAndListedInItsPlate() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(MediaApp.app().getCacheDir(), "trip.mp4"))) {
            out.write(new byte[4096]);
        }
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        shadowOf(MediaApp.app()).grantPermissions(PermissionHelper.getStoragePermissions());
        // "+" > video on the forum tab showing a plate: the screen opens the video picker at once.
        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class, BlogPublishActivity
                .newPublishIntent(MediaApp.app(), PublishType.Type.MODE_VIDEO, PlateItemInfo.createPlateItem(11,
                        "Mate series"), null)).setup().get();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        SelectorOfVideoToPublishActivity videos = Robolectric.buildActivity(SelectorOfVideoToPublishActivity.class,
                pick).setup().get();
        waitUntil("the videos", () -> videos.getRecycler().getChildCount() > 0);
        videos.getRecycler().getChildAt(0).performClick();
        videos.mCustomView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // upload over mobile data: yes
        shadowOf(publish).receiveResult(pick, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());

        chooseTopic(publish, "Reviews");
        ((PublishOfVideoFragment) publish.mFragment).getPublishController().getTitleHolder().getEdtTitle()
                .setText("Road trip in 4K");
        sendAndFindInPlate(publish, 11, "Road trip in 4K");
    }

    @Test
    public void aVideoTheUploaderRefusesIsReportedAsFailed() {
        VideoUploadStateInfo.MaterialRsps answer = new VideoUploadStateInfo.MaterialRsps();
        answer.uploadInfo = new VideoUploadStateInfo.UploadInfo(); // the server named no address
        List<String> calls = new ArrayList<>();
        VideoUploader.upload(new VideoMode(), new VideoMaterialInfo("trip.mp4", 4096, "md5", "sha256"), answer,
                (VideoUploadListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
                        VideoUploadListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        assertEquals("[resetState]", calls.toString());
    }

    @Test
    public void aThreadFromHomeGoesToThePlatePickedInTheSelector() throws Exception {
        BlogPublishActivity publish = plateSelectorFromHome();
        PublishOfNormalFragment page = (PublishOfNormalFragment) publish.mFragment;
        page.getPublishController().getTitleHolder().getEdtTitle().setText("Fog in the valley");
        page.getPublishController().getUnitHolders().get(0).getEditText().setText("Taken at six in the morning.");
        assertFalse("no plate chosen yet", page.mCustomView.isEnabled());

        SelectorOfPlateToPublishActivity plates = tapIn(publish, SelectorOfPlateToPublishActivity.class,
                "Phones", "Photography"); // the group's tab, then its plate
        tapIn(plates, SelectorOfSubjectToPublishActivity.class, "Photos"); // a plate without sub plates: its topics
        assertEquals(103, publish.mFragment.getPublishInfo().getSelectedType().getTypeid());
        sendAndFindInPlate(publish, 12, "Fog in the valley");
    }

    @Test
    public void aThreadGoesToTheSubPlatePickedInTheSelector() throws Exception {
        BlogPublishActivity publish = plateSelectorFromHome();
        SelectorOfPlateToPublishActivity plates = tapIn(publish, SelectorOfPlateToPublishActivity.class,
                "Phones", "Mate series");
        SelectorOfSubPlateToPublishActivity subs = tapIn(plates, SelectorOfSubPlateToPublishActivity.class, "Mate 10");
        tapIn(subs, SelectorOfSubjectToPublishActivity.class, MediaApp.app().getString(R.string.name_forum_topic_other));
        assertEquals(112, publish.mFragment.getPublishInfo().getPlate().getFid());

        PublishOfNormalFragment page = (PublishOfNormalFragment) publish.mFragment;
        page.getPublishController().getTitleHolder().getEdtTitle().setText("Mate 10 screen tips");
        page.getPublishController().getUnitHolders().get(0).getEditText().setText("Lower the resolution to save power.");
        sendAndFindInPlate(publish, 112, "Mate 10 screen tips");
    }

    @Test
    public void aThreadGoesToTheCirclePickedInTheSelector() throws Exception {
        BlogPublishActivity publish = plateSelectorFromHome();
        SelectorOfPlateToPublishActivity plates = tapIn(publish, SelectorOfPlateToPublishActivity.class,
                MediaApp.app().getString(R.string.plate_group_circle), "Life"); // the circles' tab, then a category
        SelectorOfCircleToPublishActivity circles = tapIn(plates, SelectorOfCircleToPublishActivity.class,
                "Street photography"); // a circle on the category's first tab
        tapIn(circles, SelectorOfSubjectToPublishActivity.class, MediaApp.app().getString(R.string.name_forum_topic_other));
        assertEquals(102, publish.mFragment.getPublishInfo().getPlate().getFid());

        PublishOfNormalFragment page = (PublishOfNormalFragment) publish.mFragment;
        page.getPublishController().getTitleHolder().getEdtTitle().setText("Evening street light");
        page.getPublishController().getUnitHolders().get(0).getEditText().setText("Shot on the corner after rain.");
        sendAndFindInPlate(publish, 102, "Evening street light", "Rainy crossing"); // the app opens a circle as a plate
        // One store of circle threads: the circle's own page counts its topic and the new thread.
        CircleDetailsActivity circle = Robolectric.buildActivity(CircleDetailsActivity.class,
                new Intent(MediaApp.app(), CircleDetailsActivity.class).putExtra("fid", 102)).setup().get();
        waitUntil("the circle's threads", shows(circle.findViewById(R.id.tv_reply_num), "2"));
        waitUntil("a circle topic opening as itself", shows(Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity
                .createIntentForBlog(MediaApp.app(), 6004)).setup().get().findViewById(android.R.id.content), "Umbrellas everywhere."));
    }

    @Test
    public void aCirclePickedAfterTheSelectorIsRecreatedIsChosen() throws Exception {
        BlogPublishActivity publish = plateSelectorFromHome();
        SelectorOfPlateToPublishActivity plates = tapIn(publish, SelectorOfPlateToPublishActivity.class,
                MediaApp.app().getString(R.string.plate_group_circle), "Life");
        ActivityController<SelectorOfCircleToPublishActivity> selector = Robolectric.buildActivity(
                SelectorOfCircleToPublishActivity.class, shadowOf(plates).getNextStartedActivity()).setup();
        selector.recreate(); // the screen turned while the selector is open
        View list = selector.get().findViewById(android.R.id.content);
        waitUntil("the circles", shows(list, "Street photography"));
        click(list, "Street photography");
        assertEquals(102, selector.get().circleItemInfo.getFid());
    }
}
