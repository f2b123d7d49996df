package com.huawei.fans.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.MainFragment;
import com.huawei.fans.push.UriRecieverActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.SharedPrefsHelper;
import unnamed.FansPreferences;
import unnamed.ProfileSettings;

/** The main app as the media, link, circle and beta tests start it: server, consent, sign-in and waiting. */
public final class MediaApp {
    private MediaApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app (UrlConfig: preference file server_config, key server_url) at the stub. */
    public static void useServer(String url) {
        app().getSharedPreferences("server_config", Context.MODE_PRIVATE).edit().putString("server_url", url).commit();
    }

    /** The user agreed at the first start (links open their screens) and ticked "no reminder" on the data prompt. */
    public static void consentGiven() {
        SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getSettingsPrefs(app()), "IsFirstIn", false);
        new ProfileSettings(app()).setNetSwitchTip(true);
    }

    /** The account the app keeps as signed in (the screens check this flag before acting). */
    public static void signedIn() {
        FansPreferences.getInstance().setMyNameBoolean("LoginHwid", true);
    }

    /** The demo link form of the app: its scheme, host and the path. */
    public static Intent link(String pathAndQuery) {
        return new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("demoappopen://open.demoapp.example" + pathAndQuery));
    }

    /** Opens a link in the app's receiver, which hands it on after the double-tap timeout. */
    static UriRecieverActivity receive(Intent link) {
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        return receiver;
    }

    /** The home screen's MainFragment, added to the screen as HwFansActivity adds it (behind its signature check). */
    public static MainFragment home(AppCompatActivity host) {
        MainFragment main = MainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, main, "MAIN").commitNow();
        return main;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static Callable<Boolean> shows(final View root, final String... texts) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).containsAll(java.util.Arrays.asList(texts));
            }
        };
    }

    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The app's toasts show their text in their own view (ToastHelper's toast_message).
                android.widget.Toast latest = ShadowToast.getLatestToast();
                return latest != null && (text.equals(ShadowToast.getTextOfLatestToast())
                        || latest.getView() != null && texts(latest.getView()).contains(text));
            }
        };
    }

    /** Runs the main looper until the condition holds (the stub answers on other threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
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
