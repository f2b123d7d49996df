package com.huawei.fans.mine;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.module.mine.activity.MineLoginWebActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;
import unnamed.ScreenUtils;

/** The Mine tab: signing in through the web sign-in page, then the member's profile and counts. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MineApp.newProcessWithServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInOnTheWebPageThenTheProfileShows() throws Exception {
        ActivityController<AppCompatActivity> tab = MineApp.mineTab();
        AppCompatActivity host = tab.get();
        MineApp.tapEntry(host, R.id.notlogin_tv);
        Intent login = MediaApp.nextStarted(host);
        assertEquals(MineLoginWebActivity.class.getName(), login.getComponent().getClassName());

        tab.pause();
        MineLoginWebActivity page = Robolectric.buildActivity(MineLoginWebActivity.class, login).setup().get();
        WebView web = page.webView;
        assertEquals(server.getBaseUrl() + "member.php?mod=logging&action=login", shadowOf(web).getLastLoadedUrl());
        MineApp.signInOnWebPage(web, server.getBaseUrl() + "member.php", "fan_anna", "anna-pass");
        assertTrue(page.isFinishing());
        assertTrue(ScreenUtils.isHwidLoginEnabled());

        tab.resume();
        View root = host.findViewById(android.R.id.content);
        waitUntil("the profile", shows(root, "Anna", "Senior fan", "120", "460"));

        MineApp.tapEntry(host, R.id.my_settings_layout);
        MineUniversalActivity settings = Robolectric.buildActivity(MineUniversalActivity.class,
                MediaApp.nextStarted(host)).setup().get();
        settings.findViewById(R.id.account_edit).performClick();
        assertFalse(ScreenUtils.isHwidLoginEnabled());
        assertNull(unnamed.LoginUtils.getCookie());

        tab.pause().resume();
        View mine = MineApp.mine(host);
        waitUntil("the sign-in prompt", shows(mine, host.getString(R.string.mine_sign_in)));
        assertFalse(MediaApp.texts(mine).contains("Anna"));
    }

    @Test
    public void theSignInPageFollowsItsOwnLinks() {
        AppCompatActivity host = MineApp.mineTab().get();
        MineApp.tapEntry(host, R.id.notlogin_tv);
        MineLoginWebActivity page = Robolectric.buildActivity(MineLoginWebActivity.class,
                MediaApp.nextStarted(host)).setup().get();
        String register = server.getBaseUrl() + "member.php?mod=register";
        assertFalse(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, register));
        assertFalse(page.isFinishing());
    }

    @Test
    public void signInWithTheSystemAccountThenTheProfileShows() throws Exception {
        MineApp.systemAccount("fan_carla", "hw-1003");
        ActivityController<AppCompatActivity> tab = MineApp.mineTab();
        AppCompatActivity host = tab.get();
        MineApp.tapEntry(host, R.id.notlogin_tv);
        waitUntil("signed in", ScreenUtils::isHwidLoginEnabled);

        tab.pause().resume();
        waitUntil("the profile", shows(host.findViewById(android.R.id.content), "Carla", "Moderator", "800"));
    }

    @Test
    public void aSignedInActionAsksForSignInFirst() {
        AppCompatActivity host = MineApp.mineTab().get();
        MineApp.tapEntry(host, R.id.sign_img_btn);
        Intent login = shadowOf(MediaApp.app()).getNextStartedActivity();
        assertEquals(MineLoginWebActivity.class.getName(), login.getComponent().getClassName());
    }
}
