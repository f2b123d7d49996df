package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** A web-rendered thread (id forum.web.detail, opened by the thread reader): the page of the thread loads. */
@RunWith(RobolectricTestRunner.class)
public class WebThreadTest {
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
    public void loadsTheThreadsWebPage() throws Exception {
        Intent extras = new Intent().putExtra("fid", 11).putExtra("tid", 7001).putExtra("pid", 3);
        PluginAppActivity activity = ForumApp.open("forum.web.detail", extras).get();
        final WebView web = (WebView) activity.findViewById(R.id.activity_webview);
        waitUntil("the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(FansCommon.getServerHttpsUrl()));
        assertTrue(url, url.contains("webview/viewthread.php?tid=7001"));
    }
}
