package com.huawei.fans.mine;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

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

    /** A screen holding the Mine tab, shown (MainFragment's page 3 once chosen). */
    static ActivityController<AppCompatActivity> mineTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MineCenterFragment mine = new MineCenterFragment();
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mine).commitNow();
        mine.setUserVisibleHint(true);
        return host;
    }

    /** What the user does in the sign-in page: sends the form; the page's client then sees the next address. */
    static void signInOnWebPage(WebView web, String form, String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(form).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String next = c.getHeaderField("Location");
        CookieManager.getInstance().setCookie(next, c.getHeaderField("Set-Cookie"));
        c.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
    }
}
