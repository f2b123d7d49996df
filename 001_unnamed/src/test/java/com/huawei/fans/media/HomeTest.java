package com.huawei.fans.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.MainFragment;
import com.huawei.fans.R;
import com.huawei.fans.SplashActivity;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The start: the launcher goes (after the consent on the first run) to the home screen, which stops at its
 * signature warning on a wrongly signed install; behind that check, MainFragment shows the five bottom tabs
 * (home, forum, "+", photos, mine).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(MediaApp.app(), SplashActivity.class);
    }

    /** The home screen the splash starts, created as the system would. */
    private static HwFansActivity homeStartedBy(final SplashActivity splash) throws Exception {
        final Intent[] next = new Intent[1];
        MediaApp.waitUntil("the home screen started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(splash).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(HwFansActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(HwFansActivity.class, next[0]).setup().get();
    }

    @Test
    public void theLauncherStopsAtTheSignatureWarning() throws Exception {
        MediaApp.consentGiven();
        HwFansActivity home = homeStartedBy(Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get());

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(home.getString(R.string.signature_verify_fail_warning_title),
                shadowOf(warning).getTitle().toString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("MAIN"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theFirstRunAsksForConsentBeforeGoingOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.start_tv).performClick();
        homeStartedBy(splash);
        assertFalse(unnamed.ScreenUtils.isFirstIn());
    }

    @Test
    public void theHomeScreenShowsItsTabs() throws Exception {
        // Behind the signature check: the home screen's MainFragment, added as HwFansActivity adds it.
        MediaApp.consentGiven();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainFragment main = MediaApp.home(host);
        shadowOf(Looper.getMainLooper()).idle();
        MediaApp.waitUntil("the recommended threads and quick entries on the home page",
                MediaApp.shows(main.fragments.get(0).getView(), "Ten tips for a longer battery life", "Daily sign-in"));

        ViewGroup tabs = main.getView().findViewById(R.id.fans_bottom_view);
        ViewPager pager = MainFragment.getViewPager(main);
        Class<?>[] pages = {FirstFragment.class, ForumdFragment1.class, null, PhotographFragment.class,
                MineCenterFragment.class};
        for (int slot : new int[] {1, 3, 4, 0}) {
            tabs.getChildAt(slot).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = main.fragments.get(pager.getCurrentItem());
            assertEquals(pages[slot], page.getClass());
            assertTrue(page.getUserVisibleHint());
        }

        MediaApp.signedIn();
        main.getView().findViewById(R.id.add_post).performClick();
        MediaApp.waitUntil("the publish choices with the server's prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                android.app.Dialog choices = ShadowDialog.getLatestDialog();
                return choices != null && choices.isShowing()
                        && MediaApp.shows(choices.getWindow().getDecorView(), "Share something with everyone").call();
            }
        });
    }

    @Test
    public void aChannelTapIsReportedOnce() throws Exception {
        MediaApp.consentGiven();
        MainFragment main = MediaApp.home(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        FirstFragment home = (FirstFragment) main.fragments.get(0);
        MediaApp.waitUntil("the home's channels", () -> home.pagerAdapter != null);
        unnamed.Logger5.setDebug(true);
        home.viewpagertab.getTabAt(2).performClick(); // the Forum channel
        Callable<Long> reports = () -> ShadowLog.getLogsForTag("HwFans").stream()
                .filter(l -> l.msg.startsWith("click report")).count();
        MediaApp.waitUntil("the click report", () -> reports.call() > 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1L, (long) reports.call());
    }

    @Test
    public void aChannelTheListNoLongerHoldsCanBeTapped() throws Exception {
        MediaApp.consentGiven();
        MainFragment main = MediaApp.home(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        FirstFragment home = (FirstFragment) main.fragments.get(0);
        MediaApp.waitUntil("the home's channels", () -> home.pagerAdapter != null);
        home.welfareList = new java.util.ArrayList<>(); // as initView leaves it
        home.viewpagertab.getTabAt(2).performClick(); // the Forum channel
        assertEquals(2, home.mViewPager.getCurrentItem());
    }
}
