package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the plugin app from its start (the launcher activity) against the stub server: the server setting of
 * FansCommon points at the stub, the account stand-in and the cookies start empty. One stub server serves all
 * tests (the part keeps the server address it first reads), so each test that changes data uses its own member.
 */
public abstract class MyCentreTestBase {
    protected StubServer server;
    protected Context app;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(FansCommon.PREFS_ENV, Context.MODE_PRIVATE).edit()
                .putString(FansCommon.KEY_DEV_SERVER_URL, server.getBaseUrl()).commit();
        FansCommon.setEnv(app, FansCommon.ENV_DEV);
        CookieManager.getInstance().removeAllCookie();
        CloudAccount.clearAccountData(app);
    }

    /** The plugin app as its launcher starts it. */
    protected ActivityController<PluginAppActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, PluginAppActivity.class);
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup();
    }

    /** The screen that the activity started last (the framework maps plugin ids to PluginAppActivity). */
    protected ActivityController<PluginAppActivity> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        // A start for a result is listed twice; take it off the second list too.
        if (shadowOf(from).peekNextStartedActivityForResult() != null
                && shadowOf(from).peekNextStartedActivityForResult().intent.filterEquals(intent)) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return Robolectric.buildActivity(PluginAppActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds (the stub answers on Volley's threads). */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what + " (last message: " + lastToast() + ")");
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Does what the WebView does with the page that the sign-in posted (Robolectric's WebView loads nothing):
     * posts the same bytes to the forum's sign-in page and goes on as {@link #browse} does.
     */
    protected String browseSignInPage(WebView webView) throws Exception {
        return browse(webView, Commons.createHTTPSPostBytes());
    }

    /**
     * Posts the form body to the forum's sign-in page, stores the cookie it sets and tells the page's client
     * about the page the browser then shows (the redirect target, or the sign-in page itself). Returns it.
     */
    protected String browse(WebView webView, byte[] form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Commons.FORUMHTTPSURL).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form);
        out.close();
        String cookie = c.getHeaderField("Set-Cookie");
        String location = c.getHeaderField("Location");
        c.getInputStream().close();
        if (cookie != null) {
            CookieManager.getInstance().setCookie(FansCommon.getServerUrl(), cookie);
        }
        String page = location != null ? location : Commons.FORUMHTTPSURL;
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        return page;
    }

    /** The intent opens forum's chat (forum.chatMsgRecord) with the member, as that screen reads him. */
    protected static void assertChatWith(Intent chat, int uid, String nickname, String avatar) {
        assertTrue(chat.getData().toString(), chat.getData().toString().endsWith("://forum.chatMsgRecord"));
        assertEquals(uid, chat.getIntExtra("user_id", 0));
        assertEquals(nickname, chat.getStringExtra("user_nickname"));
        assertEquals(avatar, chat.getStringExtra("portrait_url"));
    }

    /** The device has an app that answers the intent (Robolectric's device has none). */
    protected void deviceHandles(Intent intent, String packageName) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Taps the view as a user does: it is shown, with a size. */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Signs the account in through my centre (which starts the sign-in when it resumes) and waits for the home data. */
    protected ActivityController<PluginAppActivity> signedIn(String account, final String nickname) throws Exception {
        CloudAccount.addAccount(account, "hw-" + account);
        ActivityController<PluginAppActivity> c = launch();
        final PluginAppActivity a = c.get();
        browseSignInPage(findWebView(a.getWindow().getDecorView()));
        waitUntil("my centre of " + nickname, () -> nickname.equals(text(a, R.id.usercenter_name)));
        return c;
    }


    /** The position (as the list counts, headers included) of the first row that shows the text, or -1. */
    protected static int rowWith(android.widget.ListView list, String text) {
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row that the list shows for the first item with the text (laid out on the screen). */
    protected static View shownRow(android.widget.ListView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(rowWith(list, text) - list.getFirstVisiblePosition());
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list of the tab page at this position of the screen's pager. */
    protected static android.widget.ListView pageList(PluginAppActivity screen, int page) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.pager);
        android.support.v4.app.Fragment f = ((com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter) pager.getAdapter()).getItem(page);
        View v = f.getView();
        return v == null ? null : ((com.huawei.fans.pulltorefresh.library.PullToRefreshListView) v.findViewById(R.id.mycard_listview)).getRefreshableView();
    }

}
