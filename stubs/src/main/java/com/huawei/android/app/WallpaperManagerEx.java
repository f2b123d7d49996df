// Stand-in for the EMUI framework extras (not to be had here): the system has no blurred wallpaper service.
package com.huawei.android.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

public final class WallpaperManagerEx {
    private WallpaperManagerEx() {
    }

    /** The blurred wallpaper under the rectangle: none here, so null. */
    public static Bitmap getBlurBitmap(WallpaperManager manager, Rect rect) {
        return null;
    }
}
