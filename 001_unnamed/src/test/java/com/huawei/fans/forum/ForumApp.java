package com.huawei.fans.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.PreferenceStore2;
import unnamed.PreferenceStore3;

/** The main app as the forum tests start it (as MediaApp does for the media tests): server, consent, sign-in, waiting. */
final class ForumApp {
    private ForumApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at the stub, with consent given and, if asked, a signed-in member. */
    static StubServer start(boolean signedIn) {
        StubServer server = StubServer.start();
        app().getSharedPreferences("server_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", server.getBaseUrl()).commit();
        PreferenceStore2.putBoolean2(PreferenceStore2.getSettingsPrefs(app()), "IsFirstIn", false);
        if (signedIn) {
            PreferenceStore3.getInstance().setMyNameBoolean("LoginHwid", true);
        }
        return server;
    }

    /** Whether the visible views under root show all these texts. */
    static Callable<Boolean> shows(final View root, final String... texts) {
        return () -> {
            List<String> out = new ArrayList<String>();
            collect(root, out);
            return out.containsAll(Arrays.asList(texts));
        };
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Runs the main looper until the condition holds (the stub answers on other threads). */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
