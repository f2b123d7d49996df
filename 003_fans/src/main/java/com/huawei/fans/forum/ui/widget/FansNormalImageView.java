/*
 * Volley image view that shows a placeholder, centered without upscaling over a no-picture
 * background color, until a bitmap arrives; the bitmap is then cropped to fill the view over a
 * transparent background.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.forum.R;

public class FansNormalImageView extends NetworkImageView {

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
     * Only a non-null bitmap switches the styling; a null bitmap keeps whatever scale type and
     * background were last set.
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
