package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The sign-in screen ("mylogin", as the entries of my centre and the other parts open it). */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest extends MyCentreTestBase {

    @Test
    public void unknownTokenShowsTheWebFormAndItsSignInClosesTheScreen() throws Exception {
        CloudAccount.addAccount("fan_dan", "hw-fan_dan");
        PluginAppActivity centre = launch().get();
        // Tapping the name before the forum cookie is there opens the sign-in screen.
        tap(centre.findViewById(R.id.usercenter_name));
        final PluginAppActivity login = next(centre).get();
        WebView web = findWebView(login.getWindow().getDecorView());

        // The account service forgets the account meanwhile: the forum answers with its sign-in form, shown.
        CloudAccount.clearAccountData(app);
        assertEquals(com.huawei.fans.myusercenter.utils.Commons.FORUMHTTPSURL, browseSignInPage(web));
        assertEquals(View.VISIBLE, web.getVisibility());

        // Signing in on the form: the forum sets its cookie, the screen loads the home data and closes.
        browse(web, "username=fan_dan&password=dan-pass".getBytes(StandardCharsets.UTF_8));
        waitUntil("the screen to close", () -> login.isFinishing());
        assertEquals(1004, SPStorage.getInstance().getMyInt("uid", -1));
        assertTrue(com.huawei.fans.myusercenter.utils.Commons.hasForumCookie(app));
    }
}
