package com.huawei.fans.forum;

import static com.huawei.fans.forum.ReadThreadTest.shows;
import static com.huawei.fans.forum.ReadThreadTest.withText;
import static com.huawei.fans.forum.ForumApp.waitUntil;

import android.view.View;
import android.widget.ListView;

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
 * The thread's options menu (its action bar button): add the thread to the favourites (kept by the
 * server), and report it for a reason the server offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ThreadMenuTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    private static void choose(PluginAppActivity activity, String entry) throws Exception {
        activity.getActionBar().getCustomView().findViewById(R.id.ab_options).performClick();
        ListView menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        ForumApp.idle(100);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (withText(row, entry) != null) {
                menu.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** Whether the latest options menu has the entry. */
    private static java.util.concurrent.Callable<Boolean> hasEntry(final PluginAppActivity activity, final String entry) {
        return new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                activity.getActionBar().getCustomView().findViewById(R.id.ab_options).performClick();
                ListView menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                        .getLatestListPopupWindow().getListView();
                for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
                    if (withText(menu.getAdapter().getView(i, null, menu), entry) != null) {
                        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                                .getLatestListPopupWindow().dismiss();
                        return true;
                    }
                }
                return false;
            }
        };
    }

    @Test
    public void favouritesAndReportsTheThread() throws Exception {
        PluginAppActivity activity = ReadThreadTest.openThread(5001, 11);
        View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "My phone lasts two days on one charge."));
        ForumApp.idle(800);

        choose(activity, activity.getString(R.string.add_favorit));
        // The menu entry then tells the thread is a favourite; the server keeps it for a new reader.
        waitUntil("favourited", hasEntry(activity, "Added to favourites"));
        PluginAppActivity again = ReadThreadTest.openThread(5001, 11);
        waitUntil("the thread again", shows(again.findViewById(android.R.id.primary), "Same here, great battery."));
        waitUntil("still a favourite", hasEntry(again, "Added to favourites"));
        again.finish();

        choose(activity, activity.getString(R.string.report_this_blog));
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("the reasons", shows(dialog, "Advertising", "Abuse", "Off topic"));
        ListView reasons = (ListView) dialog.findViewById(R.id.lv_report_msg_list);
        // OK with no reason chosen keeps the dialog open.
        dialog.findViewById(R.id.btn_ok).performClick();
        org.junit.Assert.assertTrue(ShadowDialog.getLatestDialog().isShowing());
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        dialog.findViewById(R.id.btn_ok).performClick();
        final stubserver.ForumHandler forum = server.getRegistry().find(stubserver.ForumHandler.class);
        waitUntil("reported", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forum.getReports().size() == 1 && forum.getReports().get(0).matches("1001 5001 \\d+ Abuse");
            }
        });
    }
}
