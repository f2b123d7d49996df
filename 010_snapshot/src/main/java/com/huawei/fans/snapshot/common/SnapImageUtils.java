package com.huawei.fans.snapshot.common;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.fans.snapshot.R;

/**
 * The thumbnail size that the picture server makes for one column of the two-column wall.
 */
public class SnapImageUtils {
    private static final int[] WIDTHS = {64, 128, 360, 640, 1024, 1920};
    private static final String[] TYPES = {"s", "m", "ml", "l", "xl", "1080p"};

    /** The smallest thumbnail type at least as wide as a column; "xl" when none is. */
    public static String getThumbnailType(Context context) {
        Resources res = context.getResources();
        int columnWidth = (res.getDisplayMetrics().widthPixels
                - (int) res.getDimension(R.dimen.pic_layout_margin_left)
                - (int) res.getDimension(R.dimen.pic_layout_margin_right)
                - (int) res.getDimension(R.dimen.pic_layout_horizontal_space)) / 2;
        for (int i = 0; i < WIDTHS.length; i++) {
            if (columnWidth <= WIDTHS[i]) {
                return TYPES[i];
            }
        }
        return "xl";
    }
}
