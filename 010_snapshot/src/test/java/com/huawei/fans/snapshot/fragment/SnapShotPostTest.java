package com.huawei.fans.snapshot.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.HandPhotoHandler;
import stubserver.StubServer;

/** Posting a picture: the album and camera buttons of the snapshot tab, and the wall after a post. */
@RunWith(RobolectricTestRunner.class)
public class SnapShotPostTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        SnapShotRun.useServer(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent nextStart(final PluginAppActivity activity) throws Exception {
        SnapShotRun.waitUntil("a start", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theCameraButtonSignsInFirstThenOpensTheEditorWithTheCamera() throws Exception {
        PluginAppActivity activity = SnapShotRun.open(SnapShotRun.intent("snapshot.tab"));
        activity.findViewById(R.id.snapshot_camera_report).performClick();
        assertEquals("mylogin", nextStart(activity).getData().getHost());

        SnapShotRun.signIn(server.getBaseUrl(), "fan_anna", "anna-pass", 1001);
        activity.findViewById(R.id.snapshot_camera_report).performClick();
        Intent editor = nextStart(activity);
        assertEquals("snapshot.editor", editor.getData().getHost());
        assertEquals("camera", editor.getStringExtra("default_operation"));
    }

    @Test
    public void aPostedPictureIsFirstOnTheDiscoverWallWhenTheUserComesBack() throws Exception {
        SnapShotRun.signIn(server.getBaseUrl(), "fan_carla", "carla-pass", 1003);
        ActivityController<PluginAppActivity> controller = SnapShotRun.start(SnapShotRun.intent("snapshot.tab"));
        PluginAppActivity activity = controller.get();
        activity.findViewById(R.id.btn2).performClick();
        final SnapShotTabFragment tab = (SnapShotTabFragment) SnapShotRun.shown(activity);
        SnapShotRun.waitUntil("the discover wall", new Callable<Boolean>() {
            public Boolean call() {
                return tab.getChildFragmentManager().getFragments().size() == 2
                        && ((SnapShotFragment) tab.getChildFragmentManager().getFragments().get(1)).adapter.getCount() == 30;
            }
        });
        final SnapShotFragment discover = (SnapShotFragment) tab.getChildFragmentManager().getFragments().get(1);

        // the editor (part 003) posts the picture and marks the post for the wall: a subject, a text with the picture
        int tid = 2041; // the thread it posted
        server.getRegistry().find(HandPhotoHandler.class).addPhoto(tid, 1003, "Evening bridge",
                "Evening bridge [img=600,800]img/hp2041.png[/img]", 11, 0, 0, 0xFF6A5ACD);
        SnapShotRun.app().getSharedPreferences("snapshot", Context.MODE_PRIVATE).edit().putBoolean("publish", true).commit();
        controller.pause().resume();

        SnapShotRun.waitUntil("the new picture", new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageItem) discover.adapter.getItem(0)).getTid() != 2040;
            }
        });
        ImageItem first = (ImageItem) discover.adapter.getItem(0);
        assertEquals(tid, first.getTid());
        assertEquals("Evening bridge", first.getTitle());
    }
}
