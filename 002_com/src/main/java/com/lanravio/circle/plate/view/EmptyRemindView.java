/*
 * Wraps the inflated empty-post reminder layout as a list-row holder. The constructor inflates it
 * and finds the inner spacer view, and bind sizes that spacer to the header height the callback
 * reports for the given flag.
 */
package com.lanravio.circle.plate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.fanscircle.R;
import com.ixnetro.plate.detail.view.PlateDetailCallback;

public class EmptyRemindView implements View.OnClickListener {
    private PlateDetailCallback unusedCallback;
    public final Context mContext;
    public final View itemView;
    public final View emptyView;

    public EmptyRemindView(Context context) {
        mContext = context;
        itemView = LayoutInflater.from(mContext).inflate(R.layout.empty_post_remind, null);
        emptyView = itemView.findViewById(R.id.v_empty);
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Runs on every getView for this row, so the spacer always follows the callback's current
     * header height. The existing layout params are changed and then set again so that the new
     * height is applied.
     */
    public void bind(boolean mShowPlate, PlateDetailCallback callback) {
        mContext.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        lp.height = callback.getHeaderHeight(mShowPlate);
        emptyView.setLayoutParams(lp);
    }
}
