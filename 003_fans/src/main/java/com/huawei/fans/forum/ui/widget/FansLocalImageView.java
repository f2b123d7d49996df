package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.fans.input.picture.ImageManager;

/**
 * An ImageView that shows a picture file of the device, decoded and cached by ImageManager.
 */
public class FansLocalImageView extends ImageView {

    public FansLocalImageView(Context context) {
        super(context);
    }

    public FansLocalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FansLocalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the file at path; the loader keeps the current background while it decodes. */
    public void setImageUrl(String path, ImageManager imageManager) {
        imageManager.display(this, path, -1, 0);
    }
}
