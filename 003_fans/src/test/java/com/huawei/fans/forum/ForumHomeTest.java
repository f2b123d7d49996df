package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.launch;
import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The forum home, the default screen of the forum plugin app: the plate groups, the hot plates and the
 * signed-in user's plates, from the stub server and then from the forum database.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {
    private StubServer server;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void showsGroupsHotAndMyPlatesAndOpensAPlate() throws Exception {
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
        final PluginAppActivity activity = launch().get();
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("groups, hot plates and my plates", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).containsAll(java.util.Arrays.asList(
                        "Phones", "Community", "Mate series", "Fan talk", "Mate 9", "Photography"));
            }
        });

        // The plates are kept in the forum database (fans_forum.db).
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                ForumApp.app().getDatabasePath("fans_forum.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(4, db.getVersion());
        Cursor c = db.rawQuery("select count(*) from group_plates", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
        db.close();

        GridView hot = (GridView) activity.findViewById(R.id.gv_hot_plates);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        Intent plate = ForumApp.nextStarted();
        assertEquals("forum.forumplatedetailfragment", plate.getData().getHost().toLowerCase());
        assertEquals(11, plate.getIntExtra("plate_fid", 0));
        assertEquals("Mate series", plate.getStringExtra("plate_name"));
    }

    @Test
    public void editsTheFavouritePlates() throws Exception {
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
        PluginAppActivity activity = ForumApp.open("forum.edit.myplate", null).get();
        ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.elv_plate_list);
        // Anna's Photography is one of the Phones plates.
        waitUntil("the groups", ReadThreadTest.shows(groups, "Phones (1)", "Community"));
        tap(ReadThreadTest.withText(groups, "Phones (1)"));
        tap(ReadThreadTest.withText(groups, "Community"));
        // Each group opens to its plates (a list in the group's row); a tap marks or unmarks a plate.
        tap(ReadThreadTest.withText(groups, "Photography"));
        tap(ReadThreadTest.withText(groups, "Fan talk"));
        View accept = activity.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        waitUntil("saved", () -> activity.isFinishing());
        // The server keeps the change: the editor opened again counts Fan talk under Community only.
        View again = ForumApp.open("forum.edit.myplate", null).get().findViewById(R.id.elv_plate_list);
        waitUntil("the groups again", ReadThreadTest.shows(again, "Phones", "Community (1)"));
    }

    @Test
    public void showsTheStoredPlatesWhenStartedAgainWithoutTheServer() throws Exception {
        final View first = launch().get().findViewById(android.R.id.primary);
        waitUntil("the plates", ReadThreadTest.shows(first, "Mate 9", "Phones", "Photography"));
        server.stop();
        // Started again, the forum home reads the plates back from fans_forum.db.
        final PluginAppActivity again = launch().get();
        final View root = again.findViewById(android.R.id.primary);
        waitUntil("the stored plates", ReadThreadTest.shows(root, "Mate 9", "Phones", "Photography"));
        assertEquals(3, ((GridView) again.findViewById(R.id.gv_hot_plates)).getAdapter().getCount());
    }

    /** Taps the list row that shows the view. */
    private static void tap(View view) throws Exception {
        while (!(view.getParent() instanceof ExpandableListView)) {
            view = (View) view.getParent();
        }
        ExpandableListView list = (ExpandableListView) view.getParent();
        list.performItemClick(view, list.getPositionForView(view), 0);
        ForumApp.idle(100);
    }
}
