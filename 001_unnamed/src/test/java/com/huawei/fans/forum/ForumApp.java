package com.huawei.fans.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.media.MediaApp;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import unnamed.LoginUtils;

/** The main app as the forum tests start it (MediaApp's helpers plus a fresh process, the member's sign-in, clicks). */
final class ForumApp {
    private ForumApp() {
    }

    /**
     * A new app process pointed at a new stub, with consent given and, if asked, the member fan_anna signed in.
     * The app keeps its preference stores in static singletons, which outlive one test's application.
     */
    static StubServer start(boolean signedIn) {
        unnamed.SharedPrefsHelper.instance = null;
        unnamed.FansPreferences.instance = null;
        unnamed.PrefsManager.instance = null;
        unnamed.ProviderRegistry2.instance = null;
        unnamed.ScreenUtils.cacheTime = 0;
        unnamed.ProviderRegistry2.init(MediaApp.app());
        StubServer server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
        if (signedIn) {
            MediaApp.signedIn();
            signInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
        }
        return server;
    }

    /** The member signed in on the web sign-in page earlier: the app keeps the page's login cookie. */
    private static void signInAs(String baseUrl, String user, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "member.php").openConnection();
            c.setInstanceFollowRedirects(false);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
            }
            LoginUtils.saveLoginCookie(new JSONObject().put("cookie", c.getHeaderField("Set-Cookie")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view showing this text, or the nearest clickable view around it (a list row, a button). */
    static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to click shows " + text + " in " + MediaApp.texts(root));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
