/*
 * Inflates the divider layout once, keeps its root view for callers to add to a parent, and lets
 * them change the inner divider's height.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.huawei.fans.forum.R;

public class DividerHolder {
    public final View view;
    private View divider;

    public DividerHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_divider, null);
        divider = view.findViewById(R.id.divider);
    }

    /**
     * Writes the height into the divider's existing layout params object in place.
     */
    public void setHeight(int height) {
        LayoutParams params = divider.getLayoutParams();
        params.height = height;
    }
}
