package com.huawei.fans.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.MainFragment;
import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The Mine tab as the home screen shows it (behind the launcher's signature check), and the web sign-in. */
final class MineApp {
    private MineApp() {
    }

    /**
     * A first start of the app process: the app keeps its preferences, login store and cookie in static
     * singletons, which outlive one test's application; they start again here as in a new process.
     */
    /** A new app process pointed at a new stub server, the consent given: that server. */
    static stubserver.StubServer newProcessWithServer() throws Exception {
        newProcess();
        stubserver.StubServer server = stubserver.StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
        return server;
    }

    static void newProcess() {
        unnamed.SharedPrefsHelper.instance = null;
        unnamed.FansPreferences.instance = null;
        unnamed.PrefsManager.instance = null;
        unnamed.ProviderRegistry2.instance = null;
        unnamed.ScreenUtils.cacheTime = 0;
        unnamed.ProviderRegistry2.init(MediaApp.app());
        unnamed.FansAccountManager.instance = null;
        unnamed.FansAccountManager.currentAccount = null;
        com.huawei.cloudservice.CloudAccount.clearAccountData(null);
        // Glide starts again for the new application. The last one is not shut down: objects of the last
        // test that this JVM still holds keep loading through it (a shut-down Glide refuses those loads).
        try {
            java.lang.reflect.Field f = com.bumptech.glide.Glide.class.getDeclaredField("glide");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen's MainFragment, added as HwFansActivity adds it, with its Mine tab chosen. */
    static ActivityController<AppCompatActivity> mineTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MainFragment main = MediaApp.home(host.get());
        for (int i = 0; i < 50 && mine(host.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        ((ViewGroup) main.getView().findViewById(R.id.fans_bottom_view)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** What the Mine tab shows. */
    static View mine(AppCompatActivity host) {
        return ((MainFragment) host.getSupportFragmentManager().getFragments().get(0)).fragments.get(3).getView();
    }

    /** Taps an entry of the Mine tab as the user does: it is shown, with a size. */
    static void tapEntry(AppCompatActivity host, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View entry = mine(host).findViewById(id);
        org.junit.Assert.assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        entry.performClick();
    }

    /** The device's account app is installed and signed in with the member's system account. */
    static void systemAccount(String user, String userId) {
        android.content.pm.PackageInfo accountApp = new android.content.pm.PackageInfo();
        accountApp.packageName = "com.huawei.hwid";
        shadowOf(MediaApp.app().getPackageManager()).installPackage(accountApp);
        Robolectric.setupContentProvider(com.huawei.hwid.api.provider.HasLoginProvider.class,
                "com.huawei.hwid.api.provider");
        com.huawei.cloudservice.CloudAccount.addAccount(user, userId);
    }

    /** The member signed in on the web page earlier: the app keeps the page's login cookie. */
    static void signedInAs(String baseUrl, String user, String password) throws Exception {
        org.json.JSONObject cookie = new org.json.JSONObject();
        cookie.put("cookie", post(baseUrl + "member.php", user, password).getHeaderField("Set-Cookie"));
        unnamed.LoginUtils.saveLoginCookie(cookie);
    }

    private static HttpURLConnection post(String form, String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(form).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        return c;
    }

    /** The latest toast shows the text (the app's toasts carry their text in their own view). */
    static java.util.concurrent.Callable<Boolean> toastShows(final String text) {
        return () -> {
            android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
            return t != null && t.getView() != null && MediaApp.texts(t.getView()).contains(text);
        };
    }

    /** The view shows a date (as "yyyy-MM-dd …") of the month, e.g. "2024-06". */
    static java.util.concurrent.Callable<Boolean> showsDateIn(android.view.View root, String month) {
        return () -> MediaApp.texts(root).stream().anyMatch(t -> t.startsWith(month + "-"));
    }

    /** Taps the list row (a RecyclerView item) showing the text. */
    static void tapRow(android.view.View root, String text) {
        row(root, text).performClick();
    }

    /** The list row (a RecyclerView item) showing the text. */
    static android.view.View row(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View v = found.get(0);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

    /** What the user does in the sign-in page: sends the form; the page's client then sees the next address. */
    static void signInOnWebPage(WebView web, String form, String user, String password) throws Exception {
        HttpURLConnection c = post(form, user, password);
        String next = c.getHeaderField("Location");
        CookieManager.getInstance().setCookie(next, c.getHeaderField("Set-Cookie"));
        c.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
    }

    /** Taps the view showing the text, or the nearest clickable view around it (a tab, a menu entry). */
    static void tap(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View v = found.get(0);
        while (!v.isClickable()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }
}
