/*
 * Image span that keeps the drawable passed in and always returns that same instance from
 * getDrawable. GifSpanTextView relies on this to match a redrawing drawable to its span by
 * identity.
 */
package com.huawei.fans.forum.ui.widget.gifspan;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class GifImageSpan extends ImageSpan {
    private Drawable drawable = null;

    public GifImageSpan(Drawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    public GifImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
