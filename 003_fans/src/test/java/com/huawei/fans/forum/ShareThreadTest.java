package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static com.huawei.fans.forum.ReadThreadTest.toast;
import static com.huawei.fans.forum.ReadThreadTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * A thread shared out from its share button: the share dialog offers WeChat (through its open SDK)
 * and the apps that take text; an app gets the thread's title and link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ShareThreadTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void sharesTheThreadToAnAppOrWeChat() throws Exception {
        // A notes app on the phone takes shared text.
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.ShareActivity");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(notes);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(notes, filter);

        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "My phone lasts two days on one charge."));
        root.findViewById(R.id.share).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ForumApp.idle(200);
        GridView grid = (GridView) dialog.findViewById(R.id.gv_gridview);

        // WeChat is not installed: its item says so.
        View wechat = withText(grid, activity.getString(R.string.share_to_weixin_friend));
        grid.performItemClick(wechat, 1, 1);
        waitUntil("no WeChat", toast(activity.getString(R.string.share_no_weixin)));

        root.findViewById(R.id.share).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ForumApp.idle(200);
        grid = (GridView) dialog.findViewById(R.id.gv_gridview);
        int app = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof android.content.pm.ResolveInfo
                    && notes.getClassName().equals(((android.content.pm.ResolveInfo) item).activityInfo.name)) {
                app = i;
            }
        }
        grid.performItemClick(grid.getChildAt(app), app, app);
        Intent sent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(notes, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("【Battery lasts two days】\n"));
        assertTrue(text, text.contains(server.getBaseUrl() + "huawei/webview/viewthread.php?tid=5001")); // its page here
        assertTrue(text, text.contains("\nGet the app to see more: http://"));
    }
}
