package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.link;
import static com.huawei.fans.media.MediaApp.nextStarted;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.toast;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.push.UriRecieverActivity;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Short videos and hot shows: the video_list link opens the short video list (videorecommend), the
 * video link the hot show list (getheylist); loading past the last page says there is no more.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent open(String path) {
        UriRecieverActivity receiver = MediaApp.receive(link(path));
        return nextStarted(receiver);
    }

    @Test
    public void theShortVideoListShowsTheRecommendedVideos() throws Exception {
        Intent list = open("/video_list?fast_open=1");
        assertEquals(EmptyActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("videoshow", list.getStringExtra("id"));
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class, list).setup().get();
        View videos = screen.findViewById(R.id.recyView);
        waitUntil("the videos", shows(videos, "Skateboard trick in slow motion"));
    }

    @Test
    public void theHotShowsListPagesUntilThereIsNoMore() throws Exception {
        Intent shows = open("/video?fast_open=1");
        assertEquals(HeyShowListActivity.class.getName(), shows.getComponent().getClassName());
        HeyShowListActivity screen = Robolectric.buildActivity(HeyShowListActivity.class, shows).setup().get();
        waitUntil("the shows", shows(screen.findViewById(R.id.heyshow_listview), "Skateboard trick in slow motion"));
        ListView list = screen.findViewById(R.id.heyshow_listview);
        for (int i = 0; i < 5; i++) {
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil("the end of the list", toast(screen.getString(R.string.no_more_data)));
    }
}
