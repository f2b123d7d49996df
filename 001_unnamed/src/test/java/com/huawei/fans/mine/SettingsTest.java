package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.SaveNetDialogActivity;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineBlackListActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.widget.SettingSwitch;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;
import unnamed.MachineIdHelper;
import unnamed.SharedPrefsHelper;
import unnamed.FansPreferences;
import unnamed.ProfileSettings;
import unnamed.PushManager;

/** The Mine tab's settings and about screens of the signed-in member, and its update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;
    private AppCompatActivity tab;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
        MineApp.signedInAs(server.getBaseUrl(), "fan_anna", "anna-pass");
        tab = MineApp.mineTab().get();
        waitUntil("the profile", shows(tab.findViewById(android.R.id.content), "Anna"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The next test's app starts as a new process: its local broadcasts reach only its own receivers.
        java.lang.reflect.Field local = androidx.localbroadcastmanager.content.LocalBroadcastManager.class
                .getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
    }

    private MineUniversalActivity open(int entry) {
        MineApp.tapEntry(tab, entry);
        return Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(tab)).setup().get();
    }

    private static void check(View screen, int id, boolean on) {
        ((CompoundButton) screen.findViewById(id)).setChecked(on);
    }

    /** What the server answers the signed-in member now. */
    private static String ask(String iface) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(unnamed.UrlConfig.getActionUrl(iface)).openConnection();
        c.setRequestProperty("Cookie", unnamed.LoginUtils.getCookie());
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** The data-saving prompt is the next screen started. */
    private static boolean promptStarted() {
        Intent next = shadowOf(MediaApp.app()).peekNextStartedActivity();
        return next != null && SaveNetDialogActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void switchesAreKeptAndTheFollowPrivacySent() throws Exception {
        View settings = open(R.id.my_settings_layout).findViewById(android.R.id.content);
        check(settings, R.id.remind_switch, true);
        assertTrue(PushManager.isPushEnabled());
        assertTrue(MediaApp.app().getSharedPreferences("hms_push", 0).getBoolean("push_on", false));
        check(settings, R.id.badu_statistics_switch, true);
        assertTrue(SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(),
                "baidu_statistics_state_module", false));
        check(settings, R.id.machine_id_switch, false);
        check(settings, R.id.machine_id_switch_feedback, false);
        assertFalse(MachineIdHelper.FeedbackHelper.isFeedbackAgreed());
        assertTrue(settings.findViewById(R.id.machine_id_switch_beta).isEnabled());

        check(settings, R.id.see_fans_follow_setting_switch, false);
        waitUntil("the follows hidden", () -> ask("gethome").contains("\"followshow\":1"));
    }

    @Test
    public void aSmallSwitchSlidesToItsEnd() {
        SettingSwitch small = new SettingSwitch(tab, Robolectric.buildAttributeSet().build());
        small.draw(new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        small.performClick();
        for (int i = 0; i < 100 && !small.isCheck(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(small.isCheck());
    }

    @Test
    public void aSwitchSetAfterDrawingMovesItsKnob() {
        SettingSwitch small = new SettingSwitch(tab, Robolectric.buildAttributeSet().build());
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        small.draw(canvas);
        small.setCheck(true);
        small.draw(canvas);
        assertEquals(40 - 2 - 10, SettingSwitch.getCircleX(small)); // the on end
    }

    @Test
    public void clearCache() throws Exception {
        File cache = com.bumptech.glide.Glide.getPhotoCacheDir(MediaApp.app());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            out.write(new byte[2048]);
        }
        MineUniversalActivity settings = open(R.id.my_settings_layout);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertFalse("0B".equals(size.getText().toString()));
        settings.findViewById(R.id.btn_cache_clear).performClick();
        waitUntil("cleared", () -> "0B".equals(size.getText().toString()));
    }

    @Test
    public void aBlockedMemberIsRemoved() throws Exception {
        MineUniversalActivity settings = open(R.id.my_settings_layout);
        settings.findViewById(R.id.blacklist_setting).performClick();
        MineBlackListActivity list = Robolectric.buildActivity(MineBlackListActivity.class,
                MediaApp.nextStarted(settings)).setup().get();
        View root = list.findViewById(android.R.id.content);
        waitUntil("the blocked member", shows(root, "Dan"));
        root.findViewById(R.id.focus_on_group).performClick();
        waitUntil("the list empty", shows(root, list.getString(R.string.black_list_empty)));
        assertFalse(MediaApp.texts(root).contains("Dan"));
    }

    @Test
    public void aChangeToMobileDataOffersDataSaving() throws Exception {
        new ProfileSettings(MediaApp.app()).setNetSwitchTip(false);
        android.net.ConnectivityManager cm = MediaApp.app().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setRestrictBackgroundStatus(android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        MediaApp.app().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        waitUntil("the prompt", SettingsTest::promptStarted);
        SaveNetDialogActivity prompt = Robolectric.buildActivity(SaveNetDialogActivity.class,
                MediaApp.nextStarted(tab)).setup().get();
        prompt.positiveButton.performClick();
        MineUniversalActivity settings = Robolectric.buildActivity(MineUniversalActivity.class,
                MediaApp.nextStarted(prompt)).setup().get();
        settings.findViewById(R.id.setting_save_mode_layout).performClick();
        View saving = Robolectric.buildActivity(MineUniversalActivity.class, MediaApp.nextStarted(settings)).setup()
                .get().findViewById(android.R.id.content);
        saving.findViewById(R.id.wlan_layout).performClick();
        assertTrue(FansPreferences.getInstance().getSettingsBoolean("picture_auto_module", false));
        assertTrue(new ProfileSettings(MediaApp.app()).getNoPicMode());
    }

    @Test
    public void aScreenOpenedOnMobileDataOffersDataSaving() throws Exception {
        new ProfileSettings(MediaApp.app()).setNetSwitchTip(false);
        open(R.id.my_about_layout);
        waitUntil("the prompt", SettingsTest::promptStarted);
    }

    @Test
    public void aboutOpensTheLegalPages() {
        MineUniversalActivity about = open(R.id.my_about_layout);
        TextView agreement = about.findViewById(R.id.tv_app_and);
        Spanned text = (Spanned) agreement.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent web = MediaApp.nextStarted(about);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("http://legal.vendor.example/minisite/cloudservice/club/terms.htm?country=CN&language=en-us",
                shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void stopServiceWithdrawsTheConsents() throws Exception {
        PushManager.setPushEnabled(true);
        MineUniversalActivity about = open(R.id.my_about_layout);
        check(about.findViewById(android.R.id.content), R.id.stop_switch, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.stop_tv).performClick();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            waitUntil("the app ended", () -> false);
        } catch (SecurityException ended) {
            assertEquals("exit 0", ended.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(ask("getuserprivacy").contains("\"userPrivacyAcceptState\":1"));
        assertFalse(PushManager.isPushEnabled());
        assertTrue(SharedPrefsHelper.getBoolean(SharedPrefsHelper.getSettingsPrefs(MediaApp.app()), "IsFirstIn", false));
    }

    @Test
    public void anUpdateIsOffered() throws Exception {
        UpdateSdkAPI.publish(new ApkUpgradeInfo(tab.getPackageName(), Integer.MAX_VALUE, "99.0",
                server.getBaseUrl() + "app.apk", 1, ""));
        MineApp.tapEntry(tab, R.id.my_update_layout);
        waitUntil("the offer", shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "99.0"));
        assertTrue(FansPreferences.getInstance().getMyNameFlag("upgrade"));
    }
}
