package com.huawei.fans.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A red round count badge (a dot when empty) with an optional white ring. */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(Color.RED);
        background.setCornerRadius(1000f);
        setBackground(background);
    }

    /** The white ring's width in pixels; 0 for none. */
    public void setStrokeWidth(int width) {
        background.setStroke(width, Color.WHITE);
    }
}
