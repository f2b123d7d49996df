package com.vellarex.pageindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of tabs inside the tab indicator, styled by the given theme attribute.
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
