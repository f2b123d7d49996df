package com.huawei.logic;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor image library (not available): only the main-colour call the forum makes.
 * The main colour is the most frequent colour of the picture once each channel is reduced to
 * 3 bits, read from every step-th pixel of every step-th row, returned as the mean of that bucket.
 */
public final class ImageProcess {

    private ImageProcess() {
    }

    public static int getMainColor(Bitmap bitmap, int step) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return Color.TRANSPARENT;
        }
        int s = Math.max(1, step);
        Map<Integer, long[]> buckets = new HashMap<Integer, long[]>();
        long[] best = null;
        for (int y = 0; y < bitmap.getHeight(); y += s) {
            for (int x = 0; x < bitmap.getWidth(); x += s) {
                int c = bitmap.getPixel(x, y);
                int key = ((Color.red(c) >> 5) << 6) | ((Color.green(c) >> 5) << 3) | (Color.blue(c) >> 5);
                long[] b = buckets.get(key);
                if (b == null) {
                    b = new long[4];
                    buckets.put(key, b);
                }
                b[0]++;
                b[1] += Color.red(c);
                b[2] += Color.green(c);
                b[3] += Color.blue(c);
                if (best == null || b[0] > best[0]) {
                    best = b;
                }
            }
        }
        return Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0]));
    }
}
