package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My centre from the plugin app's start: sign in and out, profile, counts and menus, daily sign. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreTest extends MyCentreTestBase {

    static String menuTitle(ListView menu, int position) {
        View row = menu.getAdapter().getView(position, null, menu);
        return ((TextView) row.findViewById(R.id.menu_title)).getText().toString();
    }

    @Test
    public void signInShowsProfileCountsAndMenusThenSignOut() throws Exception {
        ActivityController<PluginAppActivity> c = signedIn("fan_anna", "Anna");
        PluginAppActivity a = c.get();
        assertEquals("Senior fan", text(a, R.id.usercenter_group));
        assertEquals("120", text(a, R.id.huaban_no));
        assertEquals("Petals", text(a, R.id.num_location_1));
        assertEquals("1", text(a, R.id.tv_my_message_notread));
        ListView menu = (ListView) a.findViewById(R.id.my_menu_list);
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("My posts", menuTitle(menu, 0));
        assertEquals("My collection", menuTitle(menu, 2));

        // The profile, then sign out there; back in my centre the signed-out state shows.
        tap(a.findViewById(R.id.usercenter_face_img));
        ActivityController<PluginAppActivity> profile = next(a);
        tap(profile.get().findViewById(R.id.logout_btn));
        assertFalse(CloudAccount.hasLoginAccount(app));
        profile.pause().stop().destroy();
        c.pause().resume();
        assertFalse(Commons.hasForumCookie(app));
        assertEquals(app.getString(R.string.fans_usercenter_my_loggin), text(a, R.id.usercenter_name));
        assertTrue(a.findViewById(R.id.usercenter_number).getVisibility() != View.VISIBLE);
    }

    @Test
    public void expiredSignInIsReported() throws Exception {
        CookieManager.getInstance().setCookie(FansCommon.getServerUrl(), "a3ps_2132_auth=expired; Path=/");
        launch();
        waitUntil("the expiry message", () -> app.getString(R.string.loggin_error).equals(lastToast()));
        assertFalse(Commons.hasForumCookie(app));
    }

    @Test
    public void dailySignOncePerDay() throws Exception {
        final PluginAppActivity a = signedIn("fan_ben", "Ben").get();
        tap(a.findViewById(R.id.usercenter_sign));
        waitUntil("the sign result", () -> "Signed in: Petals +3".equals(lastToast()));
        assertEquals("Signed 1 days", text(a, R.id.sign_text));

        a.findViewById(R.id.usercenter_sign).performClick();
        assertEquals(app.getString(R.string.sign_go_on), lastToast());
    }
}
