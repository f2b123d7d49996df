package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static com.huawei.fans.forum.ReadThreadTest.shows;
import static com.huawei.fans.forum.ReadThreadTest.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Rating a thread, reached from the forum's start, from its host floor's grade button: the server's
 * score items go to the grade screen (forum.ForumGradeFragment), where a value is given and submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RateThreadTest {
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

    @Test
    public void ratesTheThread() throws Exception {
        // From the forum's start: the hot plate Mate series, then its pinned thread.
        View home = ForumApp.launch().get().findViewById(android.R.id.primary);
        waitUntil("the hot plates", shows(home, "Mate series"));
        android.widget.GridView hot = (android.widget.GridView) home.findViewById(R.id.gv_hot_plates);
        View mate = hot.getChildAt(0);
        org.junit.Assert.assertTrue(mate.isShown() && mate.getHeight() > 0);
        hot.performItemClick(mate, 0, 0);
        View plate = ForumApp.follow(ForumApp.nextStarted()).get().findViewById(android.R.id.primary);
        waitUntil("the plate's threads", shows(plate, "p Battery lasts two days"));
        View thread = ReadThreadTest.withText(plate, "p Battery lasts two days");
        while (!thread.hasOnClickListeners()) {
            thread = (View) thread.getParent();
        }
        ForumApp.tap(thread);
        final PluginAppActivity activity = ForumApp.follow(ForumApp.nextStarted()).get();
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the thread", shows(root, "My phone lasts two days on one charge."));
        ForumApp.idle(500);
        // The host floor's grade button (the server lets members rate).
        ForumApp.tap(root.findViewById(R.id.ll_grade_btn_container));
        final Intent[] started = new Intent[1];
        waitUntil("the grade screen", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals("forum.forumgradefragment", started[0].getData().getHost().toLowerCase());
        final PluginAppActivity screen = ForumApp.follow(((com.huawei.tep.framework.plugin.PluginBaseApplication)
                ForumApp.app()).mapIntent(started[0])).get();
        ForumApp.idle(300);
        // The score items of the server, each with what the member has left to give.
        View petals = ReadThreadTest.withText(screen.findViewById(R.id.lv_grade), "Petals");
        EditText value = (EditText) ((View) petals.getParent()).findViewById(R.id.edt_value);
        // Starting a negative score: the field holds only a minus sign, which is no score yet.
        value.setText("-");
        value.setText("3");
        screen.findViewById(R.id.btn_grade_submit).performClick();
        waitUntil("rated", toast(screen.getString(R.string.grade_success)));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());

        // The server keeps it: the thread opened again refuses a second rating.
        final View again = ReadThreadTest.openThread(5001, 11).findViewById(android.R.id.primary);
        waitUntil("the thread again", shows(again, "My phone lasts two days on one charge."));
        // The host floor shows its ratings block: the petals given in all, and her row.
        waitUntil("the ratings block", shows(again, "Petals", "+3", ForumApp.ANNA));
        ForumApp.idle(500);
        ForumApp.tap(again.findViewById(R.id.ll_grade_btn_container));
        waitUntil("no second rating", toast(screen.getString(R.string.msg_grade_again)));
    }
}
