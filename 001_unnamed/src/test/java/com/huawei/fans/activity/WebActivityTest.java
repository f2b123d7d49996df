package com.huawei.fans.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The web screen as the plugin apps open it: action android.intent.action.webactivity with the
 * extras url and title.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        app.getSharedPreferences(FansCommon.PREFS_ENV, Context.MODE_PRIVATE).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, server.getBaseUrl()).commit();
        FansCommon.setEnv(app, FansCommon.ENV_DEV);
    }

    @After
    public void tearDown() {
        FansCommon.setEnv(app, FansCommon.ENV_RELEASE);
    }

    private static Intent pluginIntent(String url, String title) {
        return new Intent("android.intent.action.webactivity").putExtra("url", url).putExtra("title", title);
    }

    private static WebView webView(WebActivity activity) {
        return (WebView) ((FrameLayout) activity.findViewById(R.id.web_container)).getChildAt(0);
    }

    @Test
    public void aPluginOpensAPageOfTheServerInTheWebScreen() {
        String url = server.getBaseUrl() + "web/poll?id=1024";
        Intent intent = pluginIntent(url, "Vote");
        ResolveInfo handler = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WebActivity.class.getName(), handler.activityInfo.name);

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals(url, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("Vote", activity.getActionBar().getTitle());
        assertTrue(webView(activity).getSettings().getUserAgentString().endsWith(";huafen_app"));
    }

    @Test
    public void aPageOutsideTheTrustedHostsGoesToAnOutsideAppAndTheScreenCloses() {
        String url = "http://elsewhere.example/page";
        // a browser on the device
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, pluginIntent(url, "Away")).setup().get();

        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse(url), out.getData());
        assertTrue(activity.isFinishing());
    }
}
