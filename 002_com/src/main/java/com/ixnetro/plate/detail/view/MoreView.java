/*
 * A footer row that switches a section between expanded and collapsed. bindMore records the
 * current showAll state, shows the collapse or more label to match, and sets the divider's
 * visibility. A tap asks the callback for the opposite state.
 */
package com.ixnetro.plate.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;

public class MoreView implements View.OnClickListener {
    public final View rootView;
    private final TextView showAllView;
    private final View divider;
    private Context mContext;
    private PlateDetailCallback callback;
    private boolean showAll;
    private int type;

    public MoreView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_more_container, null);
        showAllView = (TextView) rootView.findViewById(R.id.tv_show_all);
        divider = rootView.findViewById(R.id.divider);
    }

    public void bindMore(boolean showAll, boolean hideDivider, int type, PlateDetailCallback callback) {
        this.type = type;
        this.showAll = showAll;
        divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
        rootView.setOnClickListener(this);
        showAllView.setSelected(showAll);
        showAllView.setText(mContext.getResources().getString(showAll ? R.string.tag_collapse : R.string.fans_more));
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The view does not flip showAll itself; the label changes only when bindMore is
            // called again with the new state.
            callback.onShowMoreToggled(!showAll);
        }
    }
}
