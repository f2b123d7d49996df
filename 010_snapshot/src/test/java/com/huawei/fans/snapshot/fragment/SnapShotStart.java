package com.huawei.fans.snapshot.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start of the snapshot plugin app: launches it under Robolectric against the stub server and
 * prints what its first screen (the picture wall) shows. Run it with
 * {@code mvn -B -pl 010_snapshot -am test -Dtest=SnapShotStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapShotStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            SnapShotRun.useServer(server.getBaseUrl());
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(SnapShotRun.app(), PluginAppActivity.class);
            PluginAppActivity activity = Robolectric.buildActivity(PluginAppActivity.class, launcher).setup().get();
            SnapShotFragment wall = SnapShotWallTest.wall(activity);
            System.out.println("== the first screen of the snapshot app (server " + server.getBaseUrl() + "), "
                    + wall.adapter.getCount() + " pictures");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Prints the texts shown on the screen, in layout order. */
    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
