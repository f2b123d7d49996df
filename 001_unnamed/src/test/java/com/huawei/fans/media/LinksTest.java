package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.link;
import static com.huawei.fans.media.MediaApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;
import com.huawei.fans.module.toX.AgreeOfToHonorActivity;
import com.huawei.fans.push.UriRecieverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HomeHandler;
import stubserver.ServiceHandler;
import stubserver.StubServer;
import unnamed.PushManager;

/**
 * Outside entries: the app's links (each path opens its screen, straight away with fast_open or
 * through the start and home), push notification taps (reported to the server), and the push token reaching
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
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

    private static Intent open(String pathAndQuery) {
        UriRecieverActivity receiver = MediaApp.receive(link(pathAndQuery));
        assertTrue(receiver.isFinishing());
        return nextStarted(receiver);
    }

    @Test
    public void eachFastOpenPathOpensItsScreen() {
        assertEquals(FansActiveActivity.class.getName(), open("/activity?fast_open=1").getComponent().getClassName());
        assertEquals(PrivateBetaActivity.class.getName(),
                open("/beta_activity?fast_open=1").getComponent().getClassName());
        assertEquals(HeyShowListActivity.class.getName(), open("/video?fast_open=1").getComponent().getClassName());
        assertEquals(AgreeOfToHonorActivity.class.getName(),
                open("/agree_of_honor?fast_open=1").getComponent().getClassName());
    }

    @Test
    public void aNotificationTapOpensHomeWithTheLinkToFollow() {
        Intent home = open("/notification?notify_type=11&fast_open=1");
        assertEquals(HwFansActivity.class.getName(), home.getComponent().getClassName());
        Intent carried = home.getParcelableExtra("export_intent");
        assertEquals("11", carried.getData().getQueryParameter("notify_type"));
    }

    @Test
    public void aPushTapOpensItsScreenAndReportsTheClick() throws Exception {
        Intent sign = open("/notification?notify_type=4&pushid=77&fast_open=1");
        assertEquals(EmptyActivity.class.getName(), sign.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(EmptyActivity.class, sign).setup();
        HomeHandler home = server.getRegistry().find(HomeHandler.class);
        MediaApp.waitUntil("the click on the server", () -> home.clicks().contains("openpush:77"));
    }

    @Test
    public void thePushTokenIsSentToTheServer() throws Exception {
        PushManager.getToken();
        final ServiceHandler services = server.getRegistry().find(ServiceHandler.class);
        MediaApp.waitUntil("the token on the server", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !services.tokens().isEmpty();
            }
        });
    }
}
