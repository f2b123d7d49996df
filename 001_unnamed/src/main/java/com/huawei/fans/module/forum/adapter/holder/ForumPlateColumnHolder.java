/*
 * Lays out plate entries as equal-width columns in a LinearLayout, each drawn by a
 * PlateColumnViewHolder. Child holders are created only when the list is longer than any earlier
 * one, and they are kept for reuse. Each bind shows and binds the first columns.size() children
 * and leaves any surplus INVISIBLE, so they still hold their column width. Unlike the hot-plate
 * holder, this one keeps the container's orientation from the layout.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.PlateItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlateColumnViewHolder;
import unnamed.PlateListener;

public class ForumPlateColumnHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final LinearLayout columnContainer;
    public final List<PlateColumnViewHolder> columnHolders;

    public List<PlateItemInfo> columns;
    public Context mContext;

    public ForumPlateColumnHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_columns);

        mContext = parent.getContext();
        columnContainer = (LinearLayout) itemView.findViewById(R.id.ll_column_container);
        columnHolders = new ArrayList<>();

        itemView.setTag(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void bindColumns(List<PlateItemInfo> columns, int wightSum, PlateListener listener) {
        this.columns = columns;
        // With each child at weight 1, the weight sum sets how many equal slots the row is split
        // into. A sum of 4 with 3 child views gives each a quarter of the width and leaves a
        // quarter empty.
        columnContainer.setWeightSum(wightSum);

        if (this.columns == null || this.columns.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        int maxNumber = columns.size();
        for (int i= columnHolders.size(); i < maxNumber; i++) {
            PlateColumnViewHolder holder = new PlateColumnViewHolder(columnContainer);
            columnHolders.add(holder);

            if (holder.itemView.getParent() == null) {
                columnContainer.addView(holder.itemView);
                // The cast relies on the container being a LinearLayout. Width 0 with weight 1
                // makes every column share the free space evenly.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.itemView.getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
        }

        maxNumber = columnHolders.size();
        for (int i = 0; i < maxNumber; i++) {
            if (i < this.columns.size()) {
                columnHolders.get(i).itemView.setVisibility(View.VISIBLE);
                columnHolders.get(i).bind(this.columns.get(i), listener);
            } else {
                // INVISIBLE rather than GONE keeps the surplus column's share of width, so the
                // visible columns keep the same size.
                columnHolders.get(i).itemView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
