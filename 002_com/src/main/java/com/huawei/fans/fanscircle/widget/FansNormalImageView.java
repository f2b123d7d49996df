/*
 * Shows a network image with a fixed placeholder, used for both loading and error, shown
 * CENTER_INSIDE on a grey no-picture background. When a real bitmap arrives, the view switches to
 * CENTER_CROP on a transparent background.
 */
package com.huawei.fans.fanscircle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscircle.R;

public class FansNormalImageView extends NetworkImageView {

    public FansNormalImageView() {
        this(null, null);
    }

    public FansNormalImageView(Context context) {
        this(context, null);
    }

    public FansNormalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansNormalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultImageResId(R.drawable.ic_huafans_diable);
        setErrorImageResId(R.drawable.ic_huafans_diable);
        setScaleType(ScaleType.CENTER_INSIDE);
        setBackgroundColor(getResources().getColor(R.color.forum_no_pic_mode_backgroud_color));
    }

    /**
     * Only a non-null bitmap switches the style. Clearing with null keeps the last scale type and
     * background.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            setScaleType(ScaleType.CENTER_CROP);
            setBackgroundColor(getResources().getColor(R.color.forum_backgroud_color_transparent));
        }
        super.setImageBitmap(bm);
    }

}
