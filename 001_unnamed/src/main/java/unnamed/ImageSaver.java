package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.huawei.fans.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture of a screen (a certificate) to the pictures folder, where the gallery finds it.
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    /** The view's drawing as it was last drawn, or null when it has none (not laid out yet). */
    public static Bitmap getViewCache(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        return cache == null ? null : Bitmap.createBitmap(cache);
    }

    /** Writes the bitmap as name.jpg into the pictures folder, tells the gallery and says where it went. */
    public static void save(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name + ".jpg");
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            ToastHelper.showText(context.getString(R.string.save_pic_fail_no_data));
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger5.e("ImageSaver save " + e);
            ToastHelper.showText(context.getString(R.string.save_pic_fail_no_data));
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastHelper.showText(context.getString(R.string.save_pic_success, file.getAbsolutePath()));
    }
}
