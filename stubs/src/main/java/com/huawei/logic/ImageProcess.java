// Stand-in for the vendor ROM's image helpers (not available): the members the parts call.
package com.huawei.logic;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Colour analysis of bitmaps. */
public final class ImageProcess {
    private ImageProcess() {
    }

    /**
     * The average opaque colour of the bitmap, read at every sample-th pixel in both directions;
     * 0 for a null bitmap.
     */
    public static int getMainColor(Bitmap bitmap, int sample) {
        if (bitmap == null) {
            return 0;
        }
        int step = Math.max(1, sample);
        long r = 0;
        long g = 0;
        long b = 0;
        long n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int c = bitmap.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        return n == 0 ? 0 : Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }
}
