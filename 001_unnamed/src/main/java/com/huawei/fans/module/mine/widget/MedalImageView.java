/*
 * ImageView subclass that only forwards the three standard view constructors to ImageView and adds
 * no behaviour; the lint suppression permits extending the platform ImageView directly.
 */
package com.huawei.fans.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class MedalImageView extends ImageView {
    public MedalImageView(Context context) {
        super(context);
    }

    public MedalImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MedalImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
