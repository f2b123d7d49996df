package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Changing the avatar from the profile: gallery, system crop, upload to the server. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends MyCentreTestBase {

    /** Edit avatar, choose a photo from the gallery, and let the system crop answer with cropAnswer. */
    void pickAndCrop(PluginAppActivity profile, Uri picked, Intent cropAnswer) {
        tap(profile.findViewById(R.id.rl_personal_edit_avatar));
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, cropAnswer);
    }

    @Test
    public void croppedPhotoIsUploaded() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        deviceHandles(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"), "org.example.gallery");
        deviceHandles(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"),
                "org.example.crop");
        PluginAppActivity a = signedIn("fan_bella", "Bella").get();
        tap(a.findViewById(R.id.usercenter_face_img));
        PluginAppActivity profile = next(a).get();

        // The system crop answers without an image first (a mistake the screen reports), then with one.
        pickAndCrop(profile, picked, new Intent());
        assertEquals(app.getString(R.string.my_personal_edit_avatar_failed), lastToast());

        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        pickAndCrop(profile, picked, new Intent().putExtra("data", photo));
        waitUntil("the upload", () -> app.getString(R.string.my_personal_edit_avatar_sucess).equals(lastToast()));
    }
}
