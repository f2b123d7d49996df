package com.huawei.fans.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the picture browser and previews: one zoomable picture a page.
 */
public class PictureViewPager extends ViewPager {

    public PictureViewPager(Context context) {
        super(context);
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the listener of page changes. */
    public void a(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
