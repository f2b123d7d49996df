package com.huawei.fans.forum.ui.widget.photoview;

import uk.co.senab.photoview.PhotoView;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A picture of the viewers that the user can zoom (PhotoView). Zooming is on only for pictures
 * shown with ScaleType.MATRIX, PhotoView's own matrix; with base-scale check, each new picture
 * starts at its base (fitted) scale.
 */
public class ZoomImageView extends PhotoView {

    private boolean checkBaseScale;

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckBaseScale(boolean checkBaseScale) {
        this.checkBaseScale = checkBaseScale;
    }

    public void setIsZoomEnabled(boolean enabled) {
        setZoomable(enabled);
    }

    /** MATRIX leaves the scaling to the zoom matrix; the other types apply as they are. */
    public void setImageScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (checkBaseScale && canZoom()) {
            setScale(getMinimumScale());
        }
    }
}
