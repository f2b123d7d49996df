// Stand-in for the vendor ROM's wallpaper extras (not available): the members the parts call.
package com.huawei.android.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Blurred pieces of the current wallpaper. */
public final class WallpaperManagerEx {
    private static final int BLUR_FACTOR = 8;

    private WallpaperManagerEx() {
    }

    /**
     * The part of the wallpaper under the given screen rectangle, blurred by scaling it down and back up;
     * null when there is no bitmap wallpaper or the rectangle lies outside it.
     */
    public static Bitmap getBlurBitmap(WallpaperManager manager, Rect rect) {
        Drawable wallpaper = manager.getDrawable();
        if (!(wallpaper instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) wallpaper).getBitmap();
        Rect part = new Rect(rect);
        if (source == null || !part.intersect(0, 0, source.getWidth(), source.getHeight())) {
            return null;
        }
        Bitmap crop = Bitmap.createBitmap(source, part.left, part.top, part.width(), part.height());
        Bitmap small = Bitmap.createScaledBitmap(crop, Math.max(1, part.width() / BLUR_FACTOR),
                Math.max(1, part.height() / BLUR_FACTOR), true);
        return Bitmap.createScaledBitmap(small, part.width(), part.height(), true);
    }
}
