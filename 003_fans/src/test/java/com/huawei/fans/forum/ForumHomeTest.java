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
}
