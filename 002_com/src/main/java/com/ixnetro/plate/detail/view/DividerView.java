/*
 * Wraps an inflated divider layout. setDividerHeight writes its argument unconverted into the
 * divider's layout params, which Android reads as pixels, and the change applies at the next
 * layout pass.
 */
package com.ixnetro.plate.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fans.fanscircle.R;

public class DividerView {
    public final View rootView;
    private View divider;

    public DividerView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_divider, null);
        divider = rootView.findViewById(R.id.divider);
    }

    public void setDividerHeight(int dpSize) {
        divider.getLayoutParams().height = dpSize;
    }
}
