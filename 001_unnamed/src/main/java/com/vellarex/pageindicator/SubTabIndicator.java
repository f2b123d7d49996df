package com.vellarex.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The sub-tab row of the plugin host's main screen.
 */
public class SubTabIndicator extends HorizontalScrollView {

    public SubTabIndicator(Context context) {
        super(context);
    }

    public SubTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
