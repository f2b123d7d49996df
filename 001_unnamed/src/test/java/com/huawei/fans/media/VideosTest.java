package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.link;
import static com.huawei.fans.media.MediaApp.nextStarted;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.toast;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.photograph.widget.UniversalVideoView;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;
import unnamed.FansPreferences;

/**
 * Short videos and hot shows: the video_list link opens the short video list (videorecommend), the
 * video link the hot show list (getheylist); loading past the last page says there is no more. A video
 * plays in the list, where its sound button mutes the videos; tapped, it opens in the sliding video pager,
 * whose page plays it at once.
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
    public void aShortVideoPageOfShownVideosGoesOnToTheNextPage() throws Exception {
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class, open("/video_list?fast_open=1")).setup().get();
        waitUntil("the videos", shows(screen.findViewById(R.id.recyView), "Skateboard trick in slow motion"));
        // A load-more reply holding only videos already shown: the list asks for the next page (there is none).
        screen.videoFragment.updateRecommendList(new java.util.ArrayList<>(screen.videoFragment.mList), true);
        waitUntil("the end of the list", toast(screen.getString(R.string.no_more_data)));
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

    @Test
    public void aShortVideoPlaysInTheListAndInTheSlidingPager() throws Exception {
        // The video files as the (shadowed) media player finds them on the server: one minute long.
        for (String tid : new String[] {"8200", "8199"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "video/" + tid + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class, open("/video_list?fast_open=1")).setup().get();
        ListView videos = screen.findViewById(R.id.recyView);
        waitUntil("the videos", shows(videos, "Skateboard trick in slow motion"));
        // The first video plays in the list; its sound button mutes it and every other.
        UniversalVideoView first = videos.getChildAt(0).findViewById(R.id.video_view);
        for (android.view.SurfaceHolder.Callback surface : shadowOf(first).getFakeSurfaceHolder().getCallbacks()) {
            surface.surfaceCreated(first.getHolder()); // the system gives the row its surface
        }
        waitUntil("the first video playing", first::isPlaying);
        videos.getChildAt(0).findViewById(R.id.audio_icon).performClick();
        assertTrue(FansPreferences.getInstance().isMute());
        videos.getChildAt(0).performClick();
        Intent thread = nextStarted(screen);
        assertEquals(BlogDetailsActivity.class.getName(), thread.getComponent().getClassName());

        BlogDetailsActivity pager = Robolectric.buildActivity(BlogDetailsActivity.class, thread).setup().get();
        waitUntil("the playing page", () -> {
            for (androidx.fragment.app.Fragment f : pager.getSupportFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof BlogDetailsVideoPageItemFragment
                            && BlogDetailsVideoPageItemFragment.getPlayer((BlogDetailsVideoPageItemFragment) page).isPlayerPlaying()) {
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
