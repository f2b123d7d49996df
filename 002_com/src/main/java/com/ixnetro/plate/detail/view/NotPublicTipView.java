/*
 * Inflates a tip header for a circle that is not public and sizes its tip area to the header
 * height the callback reports.
 */
package com.ixnetro.plate.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.fans.fanscircle.R;

public class NotPublicTipView implements View.OnClickListener {
    public final Context mContext;
    public final View rootView;
    public final View tipContainer;

    public NotPublicTipView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.fans_circle_not_public_tip_header, null);
        tipContainer = (LinearLayout) rootView.findViewById(R.id.iv_not_public_tip);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public void bindTip(boolean hasHeader, PlateDetailCallback callback) {
        // callback must be non-null. The params object is changed in place, so requestLayout is
        // what makes the new height take effect.
        tipContainer.getLayoutParams().height = callback.getHeaderHeight(hasHeader);
        tipContainer.requestLayout();
    }
}
