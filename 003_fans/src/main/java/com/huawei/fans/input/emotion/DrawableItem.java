/*
 * Pairs an emotion's text, passed to the TextItem constructor, with a replaceable Drawable, so one
 * object can carry both from a grid click to the input provider.
 */
package com.huawei.fans.input.emotion;

import android.graphics.drawable.Drawable;

import com.huawei.fans.input.TextItem;

public class DrawableItem extends TextItem
{
    private Drawable drawable;

    public DrawableItem(String name, Drawable drawable)
    {
        super(name);
        this.drawable = drawable;
    }

    public Drawable getDrawable()
    {
        return drawable;
    }

    public void setDrawable(Drawable drawable)
    {
        this.drawable = drawable;
    }
}
