package com.huawei.fans.fanspoll;

import static com.huawei.fans.fanspoll.PollApp.rowsIs;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start of the polls plugin app: launches it under Robolectric against the stub server and prints
 * what its first screen shows. Run it with
 * {@code mvn -B -pl 006_fanspoll -am test -Dtest=FansPollStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class FansPollStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            PollApp.useServer(server.getBaseUrl());
            PluginAppActivity activity = PollApp.launch().get();
            ListView list = PollApp.list(activity);
            PollApp.waitUntil("the polls", rowsIs(list, 10));
            System.out.println("== the first screen of the polls app (server " + server.getBaseUrl() + ")");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Prints the texts shown on the screen, in layout order (the action bar's last). */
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
