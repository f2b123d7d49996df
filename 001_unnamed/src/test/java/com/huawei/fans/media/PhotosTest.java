package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.module.recommend.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The photo community (the "snapshot" channel page): its recommended photos come first, and its
 * tabs hold the discover grid and the photo events.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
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

    @Test
    public void thePhotoChannelShowsTheRecommendedPhotos() throws Exception {
        Intent channel = new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "snapshot")
                .putExtra("title", "Photos");
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class, channel).setup().get();
        View root = screen.findViewById(android.R.id.content);
        waitUntil("the recommended photos", shows(root, "Morning fog over the lake"));
    }
}
