package com.huawei.fans.view.smarttablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The tab strip over a pager (the served SmartTabLayout) with the app's additions: a larger text
 * for the selected tab, a red dot on a tab, and following a swipe from outside the pager.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {
    private float defaultTextSizePx = -1;

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the tab at selected in size (sp) and every other tab in the default size. */
    public void setTabTextSize(int size, int selected) {
        for (int i = 0; getTabAt(i) instanceof TextView; i++) {
            TextView tab = (TextView) getTabAt(i);
            if (defaultTextSizePx < 0) {
                defaultTextSizePx = tab.getTextSize();
            }
            if (i == selected) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePx);
            }
        }
    }

    /** Shows or hides a small red dot after the tab's text. */
    public void setRedDot(boolean shown, int position) {
        View tab = getTabAt(position);
        if (!(tab instanceof TextView)) {
            return;
        }
        GradientDrawable dot = null;
        if (shown) {
            int size = Math.round(6 * getResources().getDisplayMetrics().density);
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
        }
        ((TextView) tab).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    /** Scrolls the strip so that the tab at index, moved on by offset of its width, is in view. */
    public void scrollToTab(int index, float offset) {
        View tab = getTabAt(index);
        if (tab != null) {
            scrollTo(tab.getLeft() + Math.round(offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * A page of the pager moved: its tab's text grows towards 24sp as the page comes to the centre
     * (position 0) and shrinks back to the default size as it leaves (position -1 or 1).
     */
    public void onPageTransform(int page, float position) {
        View tab = getTabAt(page);
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView text = (TextView) tab;
        if (defaultTextSizePx < 0) {
            defaultTextSizePx = text.getTextSize();
        }
        float selectedPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
        float closeness = 1 - Math.min(1f, Math.abs(position));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePx + (selectedPx - defaultTextSizePx) * closeness);
    }
}
