/*
 * Shows hot plates as a vertical stack of child rows, one per PlateItemInfo, inside a
 * LinearLayout. Child PlateHotViewHolders are created lazily and kept across binds, so the holder
 * list only grows. Each bind shows and binds the first columns.size() children and sets any extra
 * ones, left from a longer earlier list, INVISIBLE.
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

import unnamed.PlateHotViewHolder;
import unnamed.PlateListener;

public class ForumHotHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final LinearLayout columnContainer;
    public final List<PlateHotViewHolder> columnHolders;

    public List<PlateItemInfo> columns;
    public Context mContext;

    public ForumHotHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_hot);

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
        columnContainer.setOrientation(LinearLayout.VERTICAL);
        columnContainer.setWeightSum(wightSum);

        // A null or empty list hides the whole row with GONE and leaves the child holders in place
        // for later reuse.
        if (this.columns == null || this.columns.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        int maxNumber = columns.size();
        // Starting at the current holder count means only the shortfall is created. With 3 holders
        // and 5 columns, two new ones are added; with 5 holders and 3 columns, none are.
        for (int i= columnHolders.size(); i < maxNumber; i++) {
            PlateHotViewHolder holder = new PlateHotViewHolder(columnContainer);
            columnHolders.add(holder);

            // Adds the child view only if the new holder did not already attach it to the
            // container.
            if (holder.itemView.getParent() == null) {
                columnContainer.addView(holder.itemView);
            }
        }

        maxNumber = columnHolders.size();
        for (int i = 0; i < maxNumber; i++) {
            if (i < this.columns.size()) {
                columnHolders.get(i).itemView.setVisibility(View.VISIBLE);
                columnHolders.get(i).bind(this.columns.get(i), listener);
            } else {
                // INVISIBLE keeps each unused row's space in the layout. For example, 5 holders
                // and 3 columns leave two blank rows below the bound ones.
                columnHolders.get(i).itemView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
