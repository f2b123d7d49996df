/*
 * Shows recently visited plates as one-line text chips in a FlowLayout, clearing and rebuilding
 * all chips on each bind. Each chip's click goes to a PlateRecentClickListener, which is given
 * this holder, the caller's listener and that chip's own PlateItemInfo. It uses the same layout as
 * the followed-plates holder but shows every item, with no fold limit.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.NetworkUtils2;
import unnamed.PlateColumnViewHolder;
import unnamed.PlateListener;
import unnamed.PlateRecentClickListener;

public class ForumPlateRecentlyHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final FlowLayout flowLayout;
    public final List<PlateColumnViewHolder> columnHolders;

    public List<PlateItemInfo> columns;
    public Context mContext;

    public ForumPlateRecentlyHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_recently);

        mContext = parent.getContext();
        flowLayout = (FlowLayout) itemView.findViewById(R.id.flowlayout);
        columnHolders = new ArrayList<>();

        itemView.setTag(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void bindColumns(List<PlateItemInfo> columns, int wightSum, PlateListener listener) {
        this.columns = columns;
        // Only a null list hides the row. An empty list leaves it visible with no chips, whereas
        // the followed-plates holder hides on an empty list too.
        if (this.columns == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same margin params object goes to every chip. Its 8dp right and bottom margins
            // space chips apart and separate wrapped lines.
            lp.setMargins(0,0, NetworkUtils2.dip2px(mContext, 8f), NetworkUtils2.dip2px(mContext, 8f));
            if(flowLayout!=null) {
                // Clearing first keeps a rebind from stacking new chips after the old ones.
                flowLayout.removeAllViews();
            }
            for(PlateItemInfo item : columns){
                TextView textView = new TextView(mContext);
                // 12dp horizontal and 8dp vertical padding with 11sp text set the chip size;
                // setLines(1) holds each chip to one line.
                textView.setPadding(NetworkUtils2.dip2px(mContext, 12f), NetworkUtils2.dip2px(mContext, 8f),
                        NetworkUtils2.dip2px(mContext, 12f), NetworkUtils2.dip2px(mContext, 8f));
                textView.setTextColor(ContextCompat.getColorStateList(HwFansApplication.getContext(), R.color
                        .forum_all_selector_text_1a1a1a));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                textView.setText(item.getName());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLines(1);
                textView.setBackgroundResource(R.drawable.shape_recently_forum_bg);
                // The listener is given the item itself rather than an index, so it does not
                // depend on the columns field staying unchanged.
                textView.setOnClickListener(new PlateRecentClickListener(this,listener,item));
                textView.setLayoutParams(lp);
                flowLayout.addView(textView, lp);
            }
        }
    }
}
