package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.StubServer;

/** All plates (id forum.plate.all): group tabs beside the plates of every group; a plate opens its threads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AllPlatesTest {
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
    public void listsThePlatesByGroupAndOpensOne() throws Exception {
        PluginAppActivity activity = ForumApp.open("forum.plate.all", null).get();
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the plates", ReadThreadTest.shows(root, "Fan talk"));
        // Signed out, the favourite group stays first (empty); then the server's groups.
        View plates = root.findViewById(R.id.lv_plates);
        assertEquals(Arrays.asList(activity.getString(R.string.plate_collection), "Phones", "Mate series", "Photography", "Community",
                "Hand photos", "Fan talk"), texts(plates));
        assertEquals(Arrays.asList(activity.getString(R.string.plate_collection), "Phones", "Community"), texts(root.findViewById(R.id.lv_tabs)));

        ((View) ReadThreadTest.withText(plates, "Fan talk").getParent()).performClick();
        Intent next = ForumApp.nextStarted();
        assertEquals("forum.forumplatedetailfragment", next.getData().getHost().toLowerCase());
        assertEquals(21, next.getIntExtra("plate_fid", 0));
    }

    @Test
    public void signedInTheFavouriteGroupNamesHerPlates() throws Exception {
        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD); // she follows the plate Photography
        PluginAppActivity activity = ForumApp.open("forum.plate.all", null).get();
        final View root = activity.findViewById(android.R.id.primary);
        waitUntil("the plates", ReadThreadTest.shows(root, "Fan talk"));
        assertEquals(Arrays.asList(activity.getString(R.string.plate_collection), "Photography", "Phones"),
                texts(root.findViewById(R.id.lv_plates)).subList(0, 3));
    }
}
