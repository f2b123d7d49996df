package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.link;
import static com.huawei.fans.media.MediaApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.base.base_js.ScriptOfLiveVideoFullScreen;
import com.huawei.fans.base.live_video.WebLiveVideoFragment;
import com.huawei.fans.base.live_video.WebLiveVideoFullScreenActivity;
import com.huawei.fans.base.live_video.WebLiveVideoPortraitActivity;
import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;
import com.huawei.fans.module.mine.activity.MineLoginWebActivity;
import com.huawei.fans.base.base_js.ScriptToShare;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.push.UriRecieverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * In-app web pages: the webactivity link opens a server page in the web screen, whose page can ask
 * the app to share it (script bridge ScriptToShare); a page from another host gets no bridge. A live
 * page opens in the portrait player and its page turns it full screen; the anniversary page shares itself.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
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

    private static Intent webLink(String id, String url) {
        return link("/webactivity?fast_open=1&id=" + id + "&title=Fan%20page&intenturl=" + Uri.encode(url));
    }

    @Test
    public void aServerPageOpensAndCanShareItself() {
        String page = server.getBaseUrl() + "web/activity?id=310";
        UriRecieverActivity receiver = MediaApp.receive(webLink("neizhi", page));
        Intent open = nextStarted(receiver);
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView view = WebActivity.getWebView(web);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        ScriptToShare bridge = (ScriptToShare) shadowOf(view).getJavascriptInterface("ScriptToShare");
        assertNotNull(bridge);

        bridge.toShare("{\"title\":\"Spring photo walk\",\"desc\":\"Join us\",\"url\":\"" + page + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void aServerPageAskingForAMemberWithoutAnIdStaysOpen() {
        String page = server.getBaseUrl() + "web/activity?id=310";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(MediaApp.receive(webLink("neizhi", page))))
                .setup().get();
        WebActivity.JsInterface bridge = (WebActivity.JsInterface) shadowOf(WebActivity.getWebView(web))
                .getJavascriptInterface("FansLive");

        bridge.startHisCenter("{\"uid\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void aServerPageAsksForSignInAndGetsTheResult() {
        String page = server.getBaseUrl() + "web/activity?id=310";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(MediaApp.receive(webLink("neizhi", page))))
                .setup().get();
        ((WebActivity.JsInterface) shadowOf(WebActivity.getWebView(web)).getJavascriptInterface("FansLive")).login();
        Intent asked = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(0, asked.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        MineLoginWebActivity login = Robolectric.buildActivity(MineLoginWebActivity.class, asked).setup().get();
        shadowOf(login.webView).getWebViewClient().shouldOverrideUrlLoading(login.webView, server.getBaseUrl() + "index.php");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(web).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(WebActivity.getWebView(web)).getReloadInvocations()); // the page reloads signed in
    }

    @Test
    public void anOutsidePageHasNoBridgeAndAnUnknownKindGoesToTheChannelPage() {
        UriRecieverActivity receiver = MediaApp.receive(webLink("otherapp", "https://elsewhere.example/page"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(receiver)).setup().get();
        assertNull(shadowOf(WebActivity.getWebView(web)).getJavascriptInterface("ScriptToShare"));

        UriRecieverActivity other = MediaApp.receive(webLink("unknown", "https://elsewhere.example/page"));
        assertEquals(EmptyActivity.class.getName(), nextStarted(other).getComponent().getClassName());
    }

    @Test
    public void aLivePageOpensInPortraitAndGoesFullScreen() {
        String live = server.getBaseUrl() + "web/homelive?id=7";
        UriRecieverActivity receiver = MediaApp.receive(webLink("neizhi", live));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(receiver)).setup().get();
        Intent portrait = nextStarted(web);
        assertEquals(WebLiveVideoPortraitActivity.class.getName(), portrait.getComponent().getClassName());
        WebLiveVideoPortraitActivity player = Robolectric.buildActivity(WebLiveVideoPortraitActivity.class, portrait)
                .setup().get();
        WebView view = WebLiveVideoFragment.getWebView(player.mFragment);
        assertEquals(live, shadowOf(view).getLastLoadedUrl());

        ((ScriptOfLiveVideoFullScreen) shadowOf(view).getJavascriptInterface("LiveVideoFullScreen")).toFullScreen("");
        shadowOf(Looper.getMainLooper()).idle();
        Intent full = nextStarted(player);
        assertEquals(WebLiveVideoFullScreenActivity.class.getName(), full.getComponent().getClassName());
        WebLiveVideoFullScreenActivity wide = Robolectric.buildActivity(WebLiveVideoFullScreenActivity.class, full)
                .setup().get();
        assertEquals(live, shadowOf(WebLiveVideoFragment.getWebView(wide.mFragment)).getLastLoadedUrl());
    }

    @Test
    public void theLivePlayerShowsItsTitle() {
        UriRecieverActivity receiver = MediaApp.receive(webLink("neizhi", server.getBaseUrl() + "web/homelive?id=7"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(receiver)).setup().get();
        WebLiveVideoPortraitActivity player = Robolectric.buildActivity(WebLiveVideoPortraitActivity.class,
                nextStarted(web)).setup().get();
        assertTrue(MediaApp.texts(player.findViewById(android.R.id.content)).contains("Live video"));
    }

    @Test
    public void theAnniversaryPageSharesItself() {
        String page = server.getBaseUrl() + "web/huafans_time/sevenyear.html";
        UriRecieverActivity receiver = MediaApp.receive(webLink("neizhi", page));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(receiver)).setup().get();
        Intent open = nextStarted(web);
        assertEquals(AnnivarsaryWebActivity.class.getName(), open.getComponent().getClassName());
        AnnivarsaryWebActivity anniversary = Robolectric.buildActivity(AnnivarsaryWebActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(anniversary.mWebView).getLastLoadedUrl());

        ((AnnivarsaryWebActivity.AnnivarsaryJsInterface) shadowOf(anniversary.mWebView)
                .getJavascriptInterface("HwFans_Annivarsary")).shareAnnivarsary();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
