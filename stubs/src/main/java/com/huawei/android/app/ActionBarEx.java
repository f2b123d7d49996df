package com.huawei.android.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Stand-in for the vendor ROM's action bar extras (not available): the start and end icons of the
 * action bar. They live in the bar's custom view as two image buttons, ids android.R.id.button1
 * (start, default a cancel mark) and android.R.id.button2 (end, default an OK mark).
 */
public final class ActionBarEx {

    private ActionBarEx() {
    }

    public static void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setIcon(actionBar, android.R.id.button1, Gravity.START | Gravity.CENTER_VERTICAL, visible,
                icon, android.R.drawable.ic_menu_close_clear_cancel, listener);
    }

    public static void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setIcon(actionBar, android.R.id.button2, Gravity.END | Gravity.CENTER_VERTICAL, visible,
                icon, android.R.drawable.ic_menu_save, listener);
    }

    private static void setIcon(ActionBar actionBar, int id, int gravity, boolean visible, Drawable icon,
            int defaultIcon, View.OnClickListener listener) {
        if (actionBar == null) {
            return;
        }
        FrameLayout bar;
        if (actionBar.getCustomView() instanceof FrameLayout
                && actionBar.getCustomView().getTag() == ActionBarEx.class) {
            bar = (FrameLayout) actionBar.getCustomView();
        } else {
            bar = new FrameLayout(actionBar.getThemedContext());
            bar.setTag(ActionBarEx.class);
            actionBar.setCustomView(bar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            actionBar.setDisplayShowCustomEnabled(true);
        }
        ImageButton button = (ImageButton) bar.findViewById(id);
        if (button == null) {
            button = new ImageButton(bar.getContext());
            button.setId(id);
            bar.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        if (icon != null) {
            button.setImageDrawable(icon);
        } else {
            button.setImageResource(defaultIcon);
        }
        button.setOnClickListener(listener);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
