package com.huawei.fans;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.SharedPrefsHelper;
import unnamed.ScreenUtils;

/** The app's start: onCreate sets the app up, and a new version shows the first run again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HwFansApplication.class)
public class HwFansApplicationTest {

    @Test
    public void startAfterAnUpdateShowsTheFirstRunAgain() {
        HwFansApplication app = (HwFansApplication) RuntimeEnvironment.getApplication();
        assertSame(app, HwFansApplication.getInstance());

        // As after the consent screen: the same version starts straight to the home screen.
        ScreenUtils.saveVersionInfo();
        app.onCreate();
        assertFalse(ScreenUtils.isFirstIn());

        SharedPrefsHelper.putString2(SharedPrefsHelper.getMySettingsPrefs(), "video_version", "1.0");
        app.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE).edit()
                .putBoolean("no_tip_once", true).commit();
        app.onCreate();
        assertTrue(ScreenUtils.isFirstIn());
        assertFalse(app.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE)
                .getBoolean("no_tip_once", true));
    }
}
