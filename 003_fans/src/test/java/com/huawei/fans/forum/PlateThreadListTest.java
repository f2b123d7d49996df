package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.texts;
import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.adapter.a.PlateDetailAdapter;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A plate's thread list, opened from the forum home (id forum.ForumPlateDetailFragment): sticky and
 * normal threads in the chosen order, the topic filter, and the plate's sub plates.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateThreadListTest {
    private StubServer server;

    @Before
    public void pointAtStub() throws Exception {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        // The forum home stores the plates (with their sub plates and topics) that the list reads.
        final View home = ForumApp.launch().get().findViewById(android.R.id.primary);
        waitUntil("plates stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(home).contains("Mate series");
            }
        });
    }

    @After
    public void stopStub() {
        server.stop();
    }

    /** The rows of the list: thread titles (sticky ones marked "top:") and sub plate names. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (!(item instanceof PlateDetailAdapter.PlateItem)) {
                continue;
            }
            PlateDetailAdapter.PlateItem row = (PlateDetailAdapter.PlateItem) item;
            if (row.viewType == PlateDetailAdapter.PlateItem.TYPE_TOP_ITEM) {
                out.add("top:" + ((BlogInfo) row.data).getTitle());
            } else if (row.viewType == PlateDetailAdapter.PlateItem.TYPE_NORMAL_ITEM
                    || row.viewType == PlateDetailAdapter.PlateItem.TYPE_SINGLE_ITEM) {
                out.add(((BlogInfo) row.data).getTitle());
            } else if (row.viewType == PlateDetailAdapter.PlateItem.TYPE_SUB_LINE) {
                for (Object sub : (List<?>) row.data) {
                    out.add("sub:" + ((SubPlateInfo) sub).getTitle());
                }
            }
        }
        return out;
    }

    private static Callable<Boolean> rowsAre(final ListView list, final String... expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).equals(Arrays.asList(expected));
            }
        };
    }

    private static View textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = textView(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void listsSortsAndFiltersThePlatesThreads() throws Exception {
        Intent extras = new Intent();
        extras.putExtra("plate_fid", 11);
        extras.putExtra("plate_name", "Mate series");
        extras.putExtra("plate_type", "forum");
        PluginAppActivity activity = ForumApp.open("forum.ForumPlateDetailFragment", extras).get();
        View root = activity.findViewById(android.R.id.primary);
        final ListView list = ((PullToRefreshListView) root.findViewById(R.id.lv_forum_plate_detail))
                .getRefreshableView();
        // By last reply, the sticky thread above; the sub plates first.
        waitUntil("threads by last reply", rowsAre(list, "sub:Mate 9", "sub:Mate 10",
                "top:Battery lasts two days", "Camera review", "How to reset the launcher"));

        textView(root, "Newest").performClick();
        waitUntil("threads by post time", rowsAre(list, "sub:Mate 9", "sub:Mate 10",
                "top:Battery lasts two days", "How to reset the launcher", "Camera review"));

        // The topic tabs come from the plate's thread classes.
        textView(root, "Reviews").performClick();
        waitUntil("the Reviews topic", rowsAre(list, "sub:Mate 9", "sub:Mate 10", "Camera review"));
    }

    private static PluginAppActivity openPlate(int fid, String name) {
        Intent extras = new Intent();
        extras.putExtra("plate_fid", fid);
        extras.putExtra("plate_name", name);
        extras.putExtra("plate_type", "forum");
        return ForumApp.open("forum.ForumPlateDetailFragment", extras).get();
    }

    @Test
    public void followsAndUnfollowsAPlate() throws Exception {
        // Signed out, following opens the sign-in screen instead.
        final View signedOut = openPlate(21, "Fan talk").findViewById(android.R.id.primary);
        waitUntil("the plate", rowsAre((ListView) ((PullToRefreshListView) signedOut.findViewById(R.id.lv_forum_plate_detail)).getRefreshableView()));
        ForumApp.idle(200);
        signedOut.findViewById(R.id.favorite).performClick();
        Intent login = ForumApp.nextStarted();
        assertEquals("mylogin", login.getData().getHost().toLowerCase());

        ForumApp.signIn(ForumApp.ANNA, ForumApp.ANNA_PASSWORD);
        final View plate = openPlate(21, "Fan talk").findViewById(android.R.id.primary);
        ForumApp.idle(500);
        final View follow = plate.findViewById(R.id.favorite);
        org.junit.Assert.assertFalse(follow.isSelected());
        follow.performClick();
        waitUntil("followed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return follow.isSelected();
            }
        });
        // The server keeps it: the plate opened again shows it followed.
        final View again = openPlate(21, "Fan talk").findViewById(android.R.id.primary);
        waitUntil("still followed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.favorite).isSelected();
            }
        });
        again.findViewById(R.id.favorite).performClick();
        waitUntil("unfollowed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !again.findViewById(R.id.favorite).isSelected();
            }
        });
    }
    @Test
    public void filtersThePlateByTopic() throws Exception {
        // The forum home stores the plates and their topics; the filter (forum.plate.filter) reads them.
        final View home = ForumApp.launch().get().findViewById(android.R.id.primary);
        waitUntil("the forum home", ReadThreadTest.shows(home, "Phones"));
        Intent extras = new Intent().putExtra("plate_id", 11).putExtra("plate_name", "Mate series")
                .putExtra("filter_topic_id", 101);
        PluginAppActivity filter = ForumApp.open("forum.plate.filter", extras).get();
        android.widget.GridView grid = (android.widget.GridView) filter.findViewById(R.id.gv_topic_filter);
        assertEquals(Arrays.asList("Help", "Reviews"), texts(grid));
        grid.performItemClick(null, 1, 1);
        filter.getActionBar().getCustomView().findViewById(R.id.iv_navigation_accept).performClick();
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(filter).getResultCode());
        assertEquals(102, org.robolectric.Shadows.shadowOf(filter).getResultIntent().getIntExtra("current_topic_type", 0));
    }

    private static List<String> names(List<TopicTypeInfo> topics) {
        List<String> out = new ArrayList<String>();
        for (TopicTypeInfo topic : topics) {
            out.add(topic.getName());
        }
        return out;
    }

    /** A plate read back from the store keeps its thread classes, and so does a sub plate stored with them. */
    @Test
    public void storedPlatesKeepTheirTopics() throws Exception {
        ForumPlateDBAdapter plates = new ForumPlateDBAdapter(RuntimeEnvironment.getApplication());
        plates.open();
        List<TopicTypeInfo> topics = plates.loadPlate(11).getTopicTypeInfoList();
        plates.close();
        assertEquals(Arrays.asList("Help", "Reviews"), names(topics));

        SubPlateDbAdapter subs = new SubPlateDbAdapter(RuntimeEnvironment.getApplication());
        subs.open();
        subs.deleteById("112");
        subs.insert(new SubPlateInfo(112, "sub", "Mate 10", null, null, 11, 2, 0, topics, true));
        List<TopicTypeInfo> subTopics = subs.queryById(112).getTopicTypeInfoList();
        subs.close();
        assertEquals(Arrays.asList("Help", "Reviews"), names(subTopics));
    }

    @Test
    public void opensASubPlateWithItsThreads() throws Exception {
        View root = openPlate(11, "Mate series").findViewById(android.R.id.primary);
        final ListView list = ((PullToRefreshListView) root.findViewById(R.id.lv_forum_plate_detail)).getRefreshableView();
        waitUntil("the sub plates", rowsAre(list, "sub:Mate 9", "sub:Mate 10",
                "top:Battery lasts two days", "Camera review", "How to reset the launcher"));
        textView(root, "Mate 10").performClick();
        Intent sub = ForumApp.nextStarted();
        assertEquals("forum.forumplatedetailfragment", sub.getData().getHost().toLowerCase());
        assertEquals(112, sub.getIntExtra("plate_fid", 0));
        assertEquals("sub", sub.getStringExtra("plate_type"));
        View subPlate = ForumApp.follow(sub).get().findViewById(android.R.id.primary);
        waitUntil("the sub plate's threads", ReadThreadTest.shows(subPlate, "A month with my new phone"));
    }
}
