package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An action icon (praise, favourite, share) of the photo-thread screens. While its request runs
 * (setLoading(true)) it is not clickable, so a second tap does not send the request again.
 */
public class FansLoadingImageView extends ImageView {
    private boolean loading;

    public FansLoadingImageView(Context context) {
        super(context);
    }

    public FansLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FansLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setEnabled(!loading);
    }

    public boolean isLoading() {
        return loading;
    }
}
