package com.huawei.fans.snapshot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.fans.snapshot.R;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** One user's snapshots, opened from a user centre (part 008) as it opens them. */
@RunWith(RobolectricTestRunner.class)
public class SnapShotWhoseTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        SnapShotRun.useServer(server.getBaseUrl());
        SnapShotRun.signIn(server.getBaseUrl(), "fan_anna", "anna-pass", 1001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SnapShotWhoseFragment photos(PluginAppActivity activity) throws Exception {
        final SnapShotWhoseFragment page = (SnapShotWhoseFragment) SnapShotRun.shown(activity);
        SnapShotRun.waitUntil("the photos", new Callable<Boolean>() {
            public Boolean call() {
                return page.adapter.getCount() > 0;
            }
        });
        return page;
    }

    @Test
    public void anotherUsersPageShowsThatUsersPhotos() throws Exception {
        Intent intent = SnapShotRun.intent("snapshot.whose");
        intent.putExtra("whose_snapshot", 1);
        intent.putExtra("whose_uid", 1002);
        PluginAppActivity activity = SnapShotRun.open(intent);
        SnapShotWhoseFragment page = photos(activity);
        assertEquals(13, page.adapter.getCount());
        assertEquals("fan_ben", ((TextView) activity.findViewById(R.id.ta_author_name)).getText().toString());
        assertEquals("Photos: 13", ((TextView) activity.findViewById(R.id.ta_photos_count)).getText().toString());
        assertNull(activity.findViewById(R.id.snapshot_album_report));
    }

    @Test
    public void withoutAUserItIsTheSignedInUsersOwnPage() throws Exception {
        PluginAppActivity activity = SnapShotRun.open(SnapShotRun.intent("snapshot.whose"));
        SnapShotWhoseFragment page = photos(activity);
        assertEquals(14, page.adapter.getCount());
        assertEquals("fan_anna", ((TextView) activity.findViewById(R.id.ta_author_name)).getText().toString());
        assertNotNull(activity.findViewById(R.id.snapshot_album_report));
    }
}
