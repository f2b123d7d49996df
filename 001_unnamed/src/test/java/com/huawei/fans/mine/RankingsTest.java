package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

/** The Mine tab's ranking entry: the member's own place over the members ranked by their score; a follow from it. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
        MineApp.signedInAs(server.getBaseUrl(), "fan_dan", "dan-pass"); // on none of the lists
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnrankedMemberSeesTheRankedMembers() throws Exception {
        View ranking = ranking();
        waitUntil("the member and the ranking", shows(ranking, "Dan", "Ben", "Top poster this week", "980"));
        waitUntil("the first ranked", () -> shows(row(ranking, 1), "1", "Ben").call()); // row 0: his own strip
    }

    @Test
    public void aRankedMembersRowTellsHerPlace() throws Exception {
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass"); // third on this month's list
        View ranking = ranking();
        waitUntil("her place", shows(ranking.findViewById(R.id.rank_level), "3"));
        waitUntil("her row", () -> shows(row(ranking, 3), "3", "Anna", "Helpful answers").call());
    }

    @Test
    public void aRankingThatArrivesAgainKeepsItsTabs() throws Exception {
        View ranking = ranking();
        waitUntil("the ranking", shows(ranking, "Ben", "Top poster this week"));
        ViewPager pager = ranking.findViewById(R.id.raking_list_pager);
        int tabs = pager.getAdapter().getCount();
        BusFactory.getBus().post(new Event(1000099)); // as the ranking reply posts it
        waitUntil("the ranking again", shows(ranking, "Ben", "Top poster this week"));
        assertEquals(tabs, pager.getAdapter().getCount());
    }

    /** The Mine tab's ranking entry, tapped: what the ranking screen shows. */
    private static View ranking() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        View root = tab.findViewById(android.R.id.content);
        waitUntil("the ranking entry", shows(root, "技术积分排行"));
        MineApp.tapRow(root, "技术积分排行");
        return Robolectric.buildActivity(EmptyActivity.class, MediaApp.nextStarted(tab)).setup().get()
                .findViewById(android.R.id.content);
    }

    /** The row at this position of the first list (this month's), scrolled to. */
    private static View row(View ranking, int position) {
        RecyclerView list = ranking.findViewById(R.id.raking_list_recycleview);
        list.scrollToPosition(position);
        return list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aMemberFollowedFromTheRankingsShowsAsFollowed() throws Exception {
        AppCompatActivity tab = MineApp.mineTab().get();
        View root = tab.findViewById(android.R.id.content);
        waitUntil("the ranking entry", shows(root, "技术积分排行"));
        MineApp.tapRow(root, "技术积分排行");
        View ranking = Robolectric.buildActivity(EmptyActivity.class, MediaApp.nextStarted(tab)).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("Ben's row", shows(ranking, "Top poster this week"));
        ArrayList<View> follow = new ArrayList<View>();
        MineApp.row(ranking, "Top poster this week").findViewsWithText(follow, "+ Follow", View.FIND_VIEWS_WITH_TEXT);
        follow.get(0).performClick();
        waitUntil("Ben followed", () -> MediaApp.texts(MineApp.row(ranking, "Top poster this week")).contains("Following"));
    }
}
