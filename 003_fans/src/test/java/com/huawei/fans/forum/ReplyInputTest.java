package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The reply box's more panel (input.emotion, input.picture, input.friend): an emoji goes into the reply
 * as its code with its picture, a picture chosen in the gallery screen is uploaded with the reply, and
 * a friend chosen in the friend list is mentioned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = {GifDrawableShadow.class, FileBitmapFactoryShadow.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class ReplyInputTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
    }

    static java.io.File picture() throws Exception {
        java.io.File file = new java.io.File(ForumApp.app().getCacheDir(), "lake.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(50, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
        return file;
    }

    @Test
    public void repliesWithAPictureFromTheGallery() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        GridView providers = providersOf(root);
        providers.performItemClick(providers.getChildAt(1), 1, 1);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("forum.picture.browser", started.getData().getHost());
        // The gallery screen shows the phone's pictures; the chosen one goes back to the reply box.
        picture();
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        PluginAppActivity gallery = ForumApp.follow(((com.huawei.tep.framework.plugin.PluginBaseApplication)
                ForumApp.app()).mapIntent(started)).get();
        ForumApp.idle(300);
        GridView pictures = (GridView) gallery.findViewById(R.id.gv_content);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        gallery.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();
        org.robolectric.Shadows.shadowOf(activity).receiveResult(started, org.robolectric.Shadows.shadowOf(gallery).getResultCode(),
                org.robolectric.Shadows.shadowOf(gallery).getResultIntent());
        ForumApp.idle(300);
        // The reply box shows the picture to send.
        assertEquals(1, ((GridView) root.findViewById(R.id.gv_pic_content_show)).getAdapter().getCount());
        EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        input.setText("The lake this morning");
        root.findViewById(R.id.iv_reply_send).performClick();
        // The picture is uploaded, then the reply that names it is posted.
        waitUntil("the reply with its picture on the server", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return java.util.regex.Pattern.compile("\"message\":\"The lake this morning\\[img[^\"]*attach\\d+\\.jpg[^\"]*img\\]\"")
                        .matcher(serverThread()).find();
            }
        });
    }

    @Test
    public void aPictureUncheckedInThePreviewLeavesTheChoice() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        picture();
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        PluginAppActivity gallery = ForumApp.open("forum.picture.browser",
                new android.content.Intent().putExtra("maxNumForChoosePic", 9)).get();
        ForumApp.idle(300);
        GridView pictures = (GridView) gallery.findViewById(R.id.gv_content);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        gallery.findViewById(R.id.tv_preview).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(gallery).getNextStartedActivity();
        assertEquals("forum.photo.preview", started.getData().getHost());
        PluginAppActivity preview = ForumApp.follow(((com.huawei.tep.framework.plugin.PluginBaseApplication)
                ForumApp.app()).mapIntent(started)).get();
        assertEquals("1/9", ((android.widget.TextView) preview.findViewById(R.id.tv_selected_num)).getText().toString());
        android.widget.CheckBox chosen = (android.widget.CheckBox) preview.findViewById(R.id.cb_selection);
        org.junit.Assert.assertTrue(chosen.isChecked());
        chosen.performClick();
        preview.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();
        org.robolectric.Shadows.shadowOf(gallery).receiveResult(started, org.robolectric.Shadows.shadowOf(preview).getResultCode(),
                org.robolectric.Shadows.shadowOf(preview).getResultIntent());
        // Back in the gallery nothing is chosen.
        gallery.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();
        assertEquals(0, org.robolectric.Shadows.shadowOf(gallery).getResultIntent()
                .getStringArrayListExtra("selectedPicPathListRst").size());
    }

    /** The phone's gallery: one picture, lake.png in the app's cache. */
    public static class Gallery extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor gallery = new android.database.MatrixCursor(columns);
            gallery.addRow(new Object[] {"Camera", new java.io.File(getContext().getCacheDir(), "lake.png").getPath()});
            return gallery;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void repliesWithAPictureFromTheCamera() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A camera app is installed.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.isDefault = true;
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        org.robolectric.Shadows.shadowOf(ForumApp.app().getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        GridView providers = providersOf(root);
        providers.performItemClick(providers.getChildAt(2), 2, 2);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        // The camera writes its photo where it was asked to.
        java.io.File photo = new java.io.File(((android.net.Uri) started.getParcelableExtra(
                android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        java.nio.file.Files.copy(picture().toPath(), photo.toPath());
        org.robolectric.Shadows.shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, null);
        ForumApp.idle(300);
        // The reply box shows the photo to send.
        assertEquals(1, ((GridView) root.findViewById(R.id.gv_pic_content_show)).getAdapter().getCount());
    }

    @Test
    public void repliesMentioningAFriend() throws Exception {
        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        GridView providers = providersOf(root);
        providers.performItemClick(providers.getChildAt(2), 2, 2);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("forum.atfriend", started.getData().getHost());
        PluginAppActivity friends = ForumApp.follow(((com.huawei.tep.framework.plugin.PluginBaseApplication)
                ForumApp.app()).mapIntent(started)).get();
        final View list = friends.findViewById(R.id.lv_friend_list);
        waitUntil("the friends", shows(list, "fan_ben", "fan_carla", "fan_dan"));
        View carla = ReadThreadTest.withText(list, "fan_carla");
        while (carla.getParent() != list) {
            carla = (View) carla.getParent();
        }
        int pos = ((android.widget.ListView) list).getPositionForView(carla);
        ((android.widget.ListView) list).performItemClick(carla, pos, pos);
        friends.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();
        org.robolectric.Shadows.shadowOf(activity).receiveResult(started, org.robolectric.Shadows.shadowOf(friends).getResultCode(),
                org.robolectric.Shadows.shadowOf(friends).getResultIntent());
        ForumApp.idle(300);
        EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        // The chosen friend is mentioned in the reply.
        assertEquals("@fan_carla", input.getText().toString().trim());
        input.append("thanks for the tip");
        root.findViewById(R.id.iv_reply_send).performClick();
        waitUntil("the reply on the server", serverHas("\"message\":\"@fan_carla  thanks for the tip\""));
    }

    /** The thread 5001 as the server has it now (getpostlist). */
    private static String serverThread() throws Exception {
        java.util.Scanner in = new java.util.Scanner(new java.net.URL(com.huawei.fans.fanscommon.FansCommon.getBaseJsonUrl()
                + "&interface=getpostlist&tid=5001&start=1&num=20").openStream(), "UTF-8");
        String thread = in.useDelimiter("\\A").next();
        in.close();
        return thread;
    }

    private static java.util.concurrent.Callable<Boolean> serverHas(final String text) {
        return new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverThread().contains(text);
            }
        };
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void repliesWithAnEmoji() throws Exception {
        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        GridView providers = providersOf(root);
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.emotion_provider),
                activity.getString(R.string.picture_provider), activity.getString(R.string.at_friends)),
                ForumApp.texts(providers));
        providers.performItemClick(providers.getChildAt(0), 0, 0);
        ForumApp.idle(300);
        EditText input = (EditText) root.findViewById(R.id.et_reply_text);
        input.setText("Nice ");
        input.setSelection(input.length());
        GridView emotions = (GridView) root.findViewById(R.id.gv_motion_class);
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        // The emoji is its code, shown as its picture.
        assertEquals("Nice {:6_135:}", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        root.findViewById(R.id.iv_reply_send).performClick();
        // The reply is listed, and the server has it with the emoji's code.
        waitUntil("the reply listed", shows(root, "Nice "));
        waitUntil("the reply on the server", serverHas("Nice {:6_135:}"));
    }

    @Test
    public void theMorePanelListsItsProvidersWhenItsViewIsBuiltAgain() throws Exception {
        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        final View root = activity.findViewById(android.R.id.primary);
        providersOf(root);
        android.support.v4.app.FragmentManager panels = activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.primary).getChildFragmentManager();
        android.support.v4.app.Fragment panel = panels.findFragmentById(R.id.fl_reply_input_layout);
        // The panel keeps its instance while its view is dropped and built again.
        panels.beginTransaction().detach(panel).commitNow();
        panels.beginTransaction().attach(panel).commitNow();
        ForumApp.idle(300);
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.emotion_provider),
                activity.getString(R.string.picture_provider), activity.getString(R.string.at_friends)),
                ForumApp.texts(root.findViewById(R.id.gv_input_provider)));
    }

    /** The thread's reply box opened with its more panel: the grid of providers. */
    private static GridView providersOf(View root) throws Exception {
        waitUntil("the thread", shows(root, "My phone lasts two days on one charge."));
        root.findViewById(R.id.reply).performClick();
        ForumApp.idle(100);
        root.findViewById(R.id.iv_reply_more).performClick();
        ForumApp.idle(300);
        return (GridView) root.findViewById(R.id.gv_input_provider);
    }
}
