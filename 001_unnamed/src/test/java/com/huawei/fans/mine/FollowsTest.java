package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.activity.MyFansActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;
import unnamed.PhotographAdapter;

/**
 * The Mine tab's counters: a fan followed back, and the members and plates the member follows; a follow the server
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFanIsFollowedBack() throws Exception {
        MineApp.signedInAs(server.getBaseUrl(), "fan_ben", "ben-pass");
        AppCompatActivity tab = MineApp.mineTab().get();
        MineApp.tapEntry(tab, R.id.usercenter_fans);
        MyFansActivity page = Robolectric.buildActivity(MyFansActivity.class, MediaApp.nextStarted(tab)).setup().get();
        View fans = page.findViewById(android.R.id.content);
        waitUntil("the fans", shows(fans, "Anna"));
        fans.findViewById(R.id.focus_on_group).performClick();
        waitUntil("following each other", shows(fans, "Anna", page.getString(R.string.follow_two)));
    }

    @Test
    public void followedMembersAndThreads() throws Exception {
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
        AppCompatActivity tab = MineApp.mineTab().get();

        MineApp.tapEntry(tab, R.id.usercenter_follow);
        View follows = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup()
                .get().findViewById(android.R.id.content);
        waitUntil("the followed member and plate", shows(follows, "Ben", "Photography"));
    }

    @Test
    public void aRefusedFollowFromThePhotosIsNotMarked() throws Exception {
        MineApp.signedInAs(server.getBaseUrl(), "fan_ben", "ben-pass");
        AppCompatActivity tab = MineApp.mineTab().get();
        boolean[] marked = {false};
        PhotographAdapter photos = new PhotographAdapter(tab, new ArrayList<>(), R.layout.snap_item_recommend, tab);
        photos.setCallback((position, followed) -> marked[0] = followed);
        photos.praisePost(99999);
        waitUntil("the refusal", MineApp.toastShows("No such member"));
        assertFalse(marked[0]);
    }
}
