package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static com.huawei.fans.forum.ReadThreadTest.toast;
import static com.huawei.fans.forum.ReadThreadTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A picture shared into the forum (id forum.share.list, as the main app opens it for a share): the
 * hand-photo plate chosen, the photo editor (snapshot.editor) posts it as a photo thread, and the
 * photo wall lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = FileBitmapFactoryShadow.class)
public class SharePhotoTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    private static Intent sharedPicture() throws Exception {
        File file = new File(ForumApp.app().getCacheDir(), "sunset.png");
        // A real PNG file, as a gallery holds it.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 40,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", file);
        return new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }

    private static String photoWall() throws Exception {
        Scanner s = new Scanner(new URL(FansCommon.getBaseJsonUrl()
                + "&interface=gethandphotolist&type=2&start=1&num=20").openStream(), "UTF-8");
        String json = s.useDelimiter("\\A").next();
        s.close();
        return json;
    }

    @Test
    public void sharesAPictureToThePhotoWall() throws Exception {
        // The forum home, as the member visited it before, keeps which plate is the hand-photo plate.
        final View home = ForumApp.launch().get().findViewById(android.R.id.primary);
        waitUntil("the forum home", shows(home, "Community"));
        Intent extras = new Intent().putExtra("share_intent", sharedPicture());
        PluginAppActivity list = ForumApp.open("forum.share.list", extras).get();
        final View root = list.findViewById(android.R.id.primary);
        waitUntil("the plate groups", shows(root, "Phones", "Community"));
        // The hand-photo plate is in the Community group: open it and check the plate.
        View group = withText(root, "Community");
        ExpandableListView groups = (ExpandableListView) root.findViewById(R.id.elv_plate_list);
        while (group.getParent() != groups) {
            group = (View) group.getParent();
        }
        groups.performItemClick(group, groups.getPositionForView(group), 0);
        waitUntil("the plates of the group", shows(root, "Hand photos"));
        View row = withText(root, "Hand photos");
        ((View) row.getParent()).findViewById(R.id.rb_radio_btn).performClick();
        View accept = list.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();

        // The editor opens once the server confirms the member's real name.
        final Intent[] started = new Intent[1];
        waitUntil("the photo editor started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = ForumApp.nextStarted();
                return started[0] != null;
            }
        });
        assertEquals("snapshot.editor", started[0].getData().getHost().toLowerCase());
        assertEquals(ForumUtils.getPhotoFid(ForumApp.app()), started[0].getIntExtra("fid", 0));
        final PluginAppActivity editor = ForumApp.follow(started[0]).get();
        final View send = editor.getActionBar().getCustomView().findViewById(R.id.ab_send);
        ((EditText) editor.findViewById(R.id.ev_title)).setText("Sunset over the bay");
        // The shared picture is uploaded; then the photo can be posted.
        waitUntil("the picture uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isEnabled();
            }
        });
        send.performClick();
        waitUntil("the editor closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        // The notification tells the photo is posted.
        android.app.NotificationManager nm = (android.app.NotificationManager) ForumApp.app()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals("Photo posted", shadowOf(nm).getAllNotifications().get(0).extras.getString(
                android.app.Notification.EXTRA_TITLE));
        // The photo wall lists the new photo thread first, with the picture's size.
        org.json.JSONObject first = new org.json.JSONObject(photoWall()).getJSONArray("list").getJSONObject(0);
        assertEquals("fan_anna", first.getString("username"));
        assertEquals(60, first.getInt("width"));
        assertEquals(40, first.getInt("height"));
        // Its tid opens as the thread posted.
        View thread = ReadThreadTest.openThread(first.getInt("tid"), 31).findViewById(android.R.id.primary);
        waitUntil("the posted thread", shows(thread, "Sunset over the bay"));
    }

    @Test
    public void aPhotoThreadWithoutAPictureIsRefused() throws Exception {
        Intent extras = new Intent().putExtra("fid", ForumUtils.getPhotoFid(ForumApp.app()));
        final PluginAppActivity editor = ForumApp.open("snapshot.editor", extras).get();
        ForumApp.idle(500);
        ((EditText) editor.findViewById(R.id.ev_title)).setText("No picture");
        View send = editor.getActionBar().getCustomView().findViewById(R.id.ab_send);
        // Text alone makes a post, but a photo thread needs a picture.
        firstEditText(editor.findViewById(R.id.ll_editor)).setText("Just words about the view");
        assertTrue(send.isEnabled());
        send.performClick();
        waitUntil("the refusal", toast("Add at least one photo"));
    }

    @Test
    public void sharesAPictureThroughTheForumsShareScreen() throws Exception {
        final View home = ForumApp.launch().get().findViewById(android.R.id.primary);
        waitUntil("the forum home", shows(home, "Community"));
        // A picture shared to the forum app, put in the hand-photo plate: its own publish screen opens.
        org.robolectric.Robolectric.buildActivity(com.huawei.fans.forum.ui.FansForum.class,
                sharedPicture().setClass(ForumApp.app(), com.huawei.fans.forum.ui.FansForum.class)).setup();
        PluginAppActivity share = ForumApp.follow(ForumApp.nextStarted()).get();
        final View root = share.findViewById(android.R.id.primary);
        waitUntil("the groups", shows(root, "Phones", "Community"));
        android.widget.ListView groups = (android.widget.ListView) root.findViewById(R.id.lv_group_plate_list);
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        waitUntil("the forums of Community", shows(root, "Hand photos"));
        android.widget.ListView forums = (android.widget.ListView) root.findViewById(R.id.lv_forum_plate_list);
        forums.performItemClick(null, 0, 0);
        share.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();
        Intent started = ForumApp.nextStarted();
        assertEquals("forum.handphoto.publish", started.getData().getHost());
        final PluginAppActivity publish = ForumApp.follow(started).get();
        ForumApp.idle(500);
        ((EditText) publish.findViewById(R.id.ev_content)).append("Harbour at dusk");
        final View send = publish.getActionBar().getCustomView().findViewById(R.id.ab_send);
        waitUntil("the picture ready", () -> send.isEnabled());
        send.performClick();
        waitUntil("the screen closed", () -> publish.isFinishing());
        // The photo wall lists the new photo thread first, under its subject (the text without the picture).
        org.json.JSONObject first = new org.json.JSONObject(photoWall()).getJSONArray("list").getJSONObject(0);
        assertEquals("fan_anna", first.getString("username"));
        assertEquals("Harbour at dusk", first.getString("message"));
        assertEquals(60, first.getInt("width")); // sent without an aid: the size of its [img] tag
        assertEquals(40, first.getInt("height"));
    }

    static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
