package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Changing the avatar from the profile: gallery, system crop, upload to the server. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends MyCentreTestBase {

    @Test
    public void croppedPhotoIsUploaded() throws Exception {
        PluginAppActivity a = signedIn("fan_bella", "Bella").get();
        a.findViewById(R.id.usercenter_face_img).performClick();
        PluginAppActivity profile = next(a).get();

        profile.findViewById(R.id.rl_personal_edit_avatar).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // The system crop answers without an image first (a mistake the screen reports), then with one.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.my_personal_edit_avatar_failed), lastToast());

        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitUntil("the upload", () -> app.getString(R.string.my_personal_edit_avatar_sucess).equals(lastToast()));
    }
}
