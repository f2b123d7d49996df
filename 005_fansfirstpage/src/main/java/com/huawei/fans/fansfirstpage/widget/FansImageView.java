/*
 * A NetworkImageView that shows the same drawable as its default and error image, centered inside
 * on an opaque background. It switches to center-crop on a transparent background once a non-null
 * bitmap is set.
 */
package com.huawei.fans.fansfirstpage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fansfirstpage.R;

public class FansImageView extends NetworkImageView {

    public FansImageView() {
        this(null, null);
    }
    
    public FansImageView(Context context){
        this(context, null);
    }
    
    public FansImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public FansImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setDefaultImageResId(R.drawable.ic_huafans_diable);
        setErrorImageResId(R.drawable.ic_huafans_diable);
        setScaleType(ScaleType.CENTER_INSIDE);
        setBackgroundColor(getResources().getColor(R.color.imageview_backgroud_color));
    }
    
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm!=null){
            setScaleType(ScaleType.CENTER_CROP);
            setBackgroundColor(getResources().getColor(R.color.imageview_backgroud_color_transparent));
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        // Only this placeholder resource restores the centered look; other resources keep the
        // current scale type and background.
        if (resId == R.drawable.ic_huafans_diable) {
            setScaleType(ScaleType.CENTER_INSIDE);
            setBackgroundColor(getResources().getColor(R.color.imageview_backgroud_color));
        }
        super.setImageResource(resId);
    }
}
