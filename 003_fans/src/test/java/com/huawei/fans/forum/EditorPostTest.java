package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The new editor (forum.editor, as the plate opens it): a thread with a title, a text unit and the
 * topic chosen among the editor's chips is posted to the plate; the circle editor offers the circle's topics.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPostTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
    public void postsAThreadWithItsTopic() throws Exception {
        // The forum home stores the plates and their topics.
        final View home = ForumApp.launch().get().findViewById(android.R.id.primary);
        waitUntil("the forum home", shows(home, "Community"));
        Intent extras = new Intent().putExtra("fid", 11).putExtra("plate_name", "Mate series")
                .putExtra("plate_type", "forum");
        final PluginAppActivity editor = ForumApp.open("forum.editor", extras).get();
        ForumApp.idle(500);
        // The editor offers the plate's topics as chips.
        android.view.ViewGroup topics = (android.view.ViewGroup) editor.findViewById(R.id.intricateLayout);
        org.junit.Assert.assertEquals(java.util.Arrays.asList("Help", "Reviews"), ForumApp.texts(topics));
        ReadThreadTest.withText(topics, "Reviews").performClick();
        ((EditText) editor.findViewById(R.id.ev_title)).setText("Portrait mode compared");
        SharePhotoTest.firstEditText(editor.findViewById(R.id.ll_editor)).setText("Both phones side by side.");
        editor.getActionBar().getCustomView().findViewById(R.id.ab_send).performClick();
        waitUntil("the editor closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        Intent plate = new Intent().putExtra("plate_fid", 11).putExtra("plate_name", "Mate series")
                .putExtra("plate_type", "forum");
        final View list = ForumApp.open("forum.ForumPlateDetailFragment", plate).get().findViewById(android.R.id.primary);
        waitUntil("the new thread listed", shows(list, "Portrait mode compared"));
        // It is in its topic: the Reviews tab lists it.
        ReadThreadTest.withText(list, "Reviews").performClick();
        waitUntil("the thread under its topic", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                java.util.List<String> texts = ForumApp.texts(list);
                return texts.contains("Portrait mode compared") && !texts.contains("How to reset the launcher");
            }
        });
    }

    @Test
    public void theCircleEditorOffersTheCirclesTopics() throws Exception {
        // As a circle's topic list (002) opens it.
        Intent extras = new Intent().putExtra("fid", 101).putExtra("plate_name", "Mate owners");
        PluginAppActivity editor = ForumApp.open("circle.editor", extras).get();
        ForumApp.idle(500);
        org.junit.Assert.assertEquals(java.util.Arrays.asList("Talk", "Help"),
                ForumApp.texts((android.view.ViewGroup) editor.findViewById(R.id.intricateLayout)));
        org.junit.Assert.assertFalse(editor.isFinishing());
    }

    @Test
    public void thePlatesPublishButtonOpensTheNewEditor() throws Exception {
        Intent extras = new Intent().putExtra("plate_fid", 11).putExtra("plate_name", "Mate series")
                .putExtra("plate_type", "forum");
        View plate = ForumApp.open("forum.ForumPlateDetailFragment", extras).get().findViewById(android.R.id.primary);
        ForumApp.idle(300);
        ForumApp.tap(plate.findViewById(R.id.publish));
        // The editor opens once the server confirms the member's real name.
        final Intent[] editor = new Intent[1];
        waitUntil("the editor started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                editor[0] = ForumApp.nextStarted();
                return editor[0] != null;
            }
        });
        org.junit.Assert.assertEquals("forum.editor", editor[0].getData().getHost());
        org.junit.Assert.assertEquals(11, editor[0].getIntExtra("fid", 0));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = GifDrawableShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void theToolbarAddsAnEmojiAndAFriend() throws Exception {
        Intent extras = new Intent().putExtra("fid", 11).putExtra("plate_name", "Mate series").putExtra("plate_type", "forum");
        final PluginAppActivity editor = ForumApp.open("forum.editor", extras).get();
        ForumApp.idle(500);
        EditText text = SharePhotoTest.firstEditText(editor.findViewById(R.id.ll_editor));
        // The member first touches the text (a touch outside the input panel closes it), then opens the emojis.
        long t = android.os.SystemClock.uptimeMillis();
        int[] at = new int[2];
        text.getLocationInWindow(at);
        editor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        text.setText("Hello ");
        text.setSelection(text.length());
        ForumApp.tap(editor.findViewById(R.id.expression));
        ForumApp.idle(300);
        android.widget.GridView emotions = (android.widget.GridView) editor.findViewById(R.id.gv_motion_class);
        org.junit.Assert.assertTrue(emotions.isShown());
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        org.junit.Assert.assertEquals("Hello {:6_135:}", text.getText().toString());

        ForumApp.tap(editor.findViewById(R.id.friends));
        Intent started = org.robolectric.Shadows.shadowOf(editor).getNextStartedActivity();
        PluginAppActivity friends = ForumApp.follow(((com.huawei.tep.framework.plugin.PluginBaseApplication)
                ForumApp.app()).mapIntent(started)).get();
        final android.widget.ListView list = (android.widget.ListView) friends.findViewById(R.id.lv_friend_list);
        waitUntil("the friends", shows(list, "fan_ben", "fan_carla", "fan_dan"));
        View ben = ReadThreadTest.withText(list, "fan_ben");
        while (ben.getParent() != list) {
            ben = (View) ben.getParent();
        }
        list.performItemClick(ben, list.getPositionForView(ben), 0);
        ForumApp.tap(friends.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept));
        org.robolectric.Shadows.shadowOf(editor).receiveResult(started, org.robolectric.Shadows.shadowOf(friends).getResultCode(),
                org.robolectric.Shadows.shadowOf(friends).getResultIntent());
        ForumApp.idle(300);
        org.junit.Assert.assertTrue(text.getText().toString(), text.getText().toString().contains("@fan_ben"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = FileBitmapFactoryShadow.class)
    public void postsAThreadWithAPictureFromTheGallery() throws Exception {
        ReplyInputTest.picture();
        org.robolectric.Robolectric.setupContentProvider(ReplyInputTest.Gallery.class, android.provider.MediaStore.AUTHORITY);
        Intent extras = new Intent().putExtra("fid", 21).putExtra("plate_name", "Fan talk").putExtra("plate_type", "forum");
        final PluginAppActivity editor = ForumApp.open("forum.editor", extras).get();
        ForumApp.idle(500);
        ForumApp.tap(editor.findViewById(R.id.pic));
        Intent started = org.robolectric.Shadows.shadowOf(editor).getNextStartedActivity();
        PluginAppActivity gallery = ForumApp.follow(((com.huawei.tep.framework.plugin.PluginBaseApplication)
                ForumApp.app()).mapIntent(started)).get();
        ForumApp.idle(300);
        android.widget.GridView pictures = (android.widget.GridView) gallery.findViewById(R.id.gv_content);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        gallery.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();
        org.robolectric.Shadows.shadowOf(editor).receiveResult(started, org.robolectric.Shadows.shadowOf(gallery).getResultCode(),
                org.robolectric.Shadows.shadowOf(gallery).getResultIntent());
        ((EditText) editor.findViewById(R.id.ev_title)).setText("The lake at six");
        SharePhotoTest.firstEditText(editor.findViewById(R.id.ll_editor)).setText("Taken from the bridge.");
        final View send = editor.getActionBar().getCustomView().findViewById(R.id.ab_send);
        // The picture is uploaded, then the thread names it.
        waitUntil("the picture uploaded", () -> send.isEnabled());
        send.performClick();
        waitUntil("the editor closed", () -> editor.isFinishing());
        java.util.Scanner in = new java.util.Scanner(new java.net.URL(com.huawei.fans.fanscommon.FansCommon.getBaseJsonUrl()
                + "&interface=getforumdisplay&fid=21&begin=1&length=20").openStream(), "UTF-8");
        String plate = in.useDelimiter("\\A").next();
        in.close();
        org.junit.Assert.assertTrue(plate, plate.matches(
                ".*\"subject\":\"The lake at six\",\"message\":\"Taken from the bridge.\\[img=50,30\\][^\"]*attach\\d+\\.jpg\\[/img\\]\".*"));
    }
}
