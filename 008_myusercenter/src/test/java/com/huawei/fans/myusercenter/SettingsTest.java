package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings from my centre: picture mode, check for update, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MyCentreTestBase {

    @Test
    public void pictureModeUpdateCheckAndAbout() throws Exception {
        PluginAppActivity a = launch().get();
        tap(a.findViewById(R.id.usercenter_settings));
        final PluginAppActivity settings = next(a).get();

        tap(settings.findViewById(R.id.rl_no_picture_module));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(app.getString(R.string.settings_on), text(settings, R.id.tv_no_picture_content));
        assertTrue(SPStorage.getInstance().getSettingsBoolen("no_picture_module", false));

        // The update service stand-in knows of no newer version.
        tap(settings.findViewById(R.id.autodownload_switch_layout));
        waitUntil("the update answer", () -> app.getString(R.string.fans_update_no_apk).equals(lastToast()));

        tap(settings.findViewById(R.id.settings_about));
        PluginAppActivity about = next(settings).get();
        assertEquals("Version 1.0", text(about, R.id.tv_app_version));
        // The terms open in the host's web screen (activity.WebActivity in 001, which the host declares).
        ComponentName host = new ComponentName(app, "com.huawei.fans.activity.WebActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(host);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(host, new IntentFilter("android.intent.action.webactivity"));
        tap(about.findViewById(R.id.tv_app_service_rules));
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals("android.intent.action.webactivity", web.getAction());
        assertEquals(app.getString(R.string.service_rules), web.getStringExtra("title"));

        // Without a network the check is not started and the screen says so.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        settings.findViewById(R.id.autodownload_switch_layout).performClick();
        assertEquals(app.getString(R.string.networking_tips), lastToast());
    }
}
