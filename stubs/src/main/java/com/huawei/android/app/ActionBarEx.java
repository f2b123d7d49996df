// Stand-in for the vendor ROM's action bar extras (not available): the members the parts call.
package com.huawei.android.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

/** Icons at the ends of a plain framework ActionBar. */
public final class ActionBarEx {
    private ActionBarEx() {
    }

    /**
     * Shows (or hides) an icon button at the end of the action bar as its custom view. The button has the
     * id android.R.id.icon2, which callers check in their click listener.
     */
    public static void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        if (!visible) {
            actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM);
            return;
        }
        ImageButton button = new ImageButton(actionBar.getThemedContext());
        button.setId(android.R.id.icon2);
        button.setImageDrawable(icon);
        button.setBackground(null);
        button.setOnClickListener(listener);
        actionBar.setCustomView(button, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
    }
}
