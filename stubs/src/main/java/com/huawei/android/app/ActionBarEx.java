// Stand-in for the EMUI framework extras (not to be had here): start/end icons and a custom title on a plain
// ActionBar, put in one custom view (start icon id android.R.id.icon1, end icon android.R.id.icon2).
package com.huawei.android.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ActionBarEx {
    private ActionBarEx() {
    }

    /** Shows or hides the icon at the start of the bar; a null drawable keeps the default (cancel) icon. */
    public static void setStartIcon(ActionBar bar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setIcon(bar, android.R.id.icon1, android.R.drawable.ic_menu_close_clear_cancel, visible, icon, listener);
    }

    /** Shows or hides the icon at the end of the bar; a null drawable keeps the default (done) icon. */
    public static void setEndIcon(ActionBar bar, boolean visible, Drawable icon, View.OnClickListener listener) {
        setIcon(bar, android.R.id.icon2, android.R.drawable.ic_menu_save, visible, icon, listener);
    }

    /** Puts the view between the icons, in place of the title. */
    public static void setCustomTitle(ActionBar bar, View title) {
        if (bar == null) {
            return;
        }
        FrameLayout frame = (FrameLayout) holder(bar).findViewById(android.R.id.title);
        frame.removeAllViews();
        if (title != null) {
            if (title.getParent() instanceof ViewGroup) {
                ((ViewGroup) title.getParent()).removeView(title);
            }
            frame.addView(title);
        }
    }

    private static void setIcon(ActionBar bar, int id, int defaultIcon, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        if (bar == null) {
            return;
        }
        ImageView view = (ImageView) holder(bar).findViewById(id);
        if (icon != null) {
            view.setImageDrawable(icon);
        } else {
            view.setImageResource(defaultIcon);
        }
        view.setOnClickListener(listener);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The bar's custom view holding start icon, title frame and end icon; made on first use. */
    private static LinearLayout holder(ActionBar bar) {
        View custom = bar.getCustomView();
        if (custom instanceof LinearLayout && custom.findViewById(android.R.id.icon1) != null) {
            return (LinearLayout) custom;
        }
        LinearLayout row = new LinearLayout(bar.getThemedContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        ImageView start = new ImageView(bar.getThemedContext());
        start.setId(android.R.id.icon1);
        start.setVisibility(View.GONE);
        FrameLayout title = new FrameLayout(bar.getThemedContext());
        title.setId(android.R.id.title);
        ImageView end = new ImageView(bar.getThemedContext());
        end.setId(android.R.id.icon2);
        end.setVisibility(View.GONE);
        row.addView(start, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        row.addView(end, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setCustomView(row, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setDisplayShowCustomEnabled(true);
        return row;
    }
}
