/*
 * Lays out a row of forum sub-plate columns inside a horizontal LinearLayout that uses weights,
 * and hides the whole row when there is nothing to show. bindColumns reuses PlateColumnViewHolder
 * instances across binds. It grows columnHolders to the column count, never shrinks it, and marks
 * surplus holders INVISIBLE instead of removing them. Each holder it attaches gets width 0 and
 * weight 1, so every column takes an equal share of the container's weight sum.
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

import unnamed.PlateListener;
import unnamed.PlateColumnViewHolder;

public class ForumPlateVerticalHolder extends AbstractBaseViewHolder implements View.OnClickListener {
    public final LinearLayout columnContainer;
    public final List<PlateColumnViewHolder> columnHolders;
    public Context mContext;


    public List<PlateItemInfo> columns;

    public ForumPlateVerticalHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_columns);
        mContext = parent.getContext();
        columnContainer = (LinearLayout) itemView.findViewById(R.id.ll_column_container);
        columnHolders = new ArrayList<>();
        // Stores the holder on its view, so code that has only the view can get the holder back.
        itemView.setTag(this);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 绑定子板块父容器
     *
     * @param columns   子板块列表
     * @param weightSum 容器的权重总和
     * @param callBack  子板块回调
     */
    public void bindColumns(List<PlateItemInfo> columns, int weightSum, PlateListener callBack) {
        this.columns = columns;
        // The weight sum is applied before the empty check, so it is set even when the row ends up
        // hidden.
        columnContainer.setWeightSum(weightSum);

        if (this.columns == null || columns.isEmpty()) {
            //子板块数量为空时，隐藏整个控件
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);


            //填充不足的
            for (int i = columnHolders.size(), N = columns.size(); i < N; i++) {
                PlateColumnViewHolder columnHolder = new PlateColumnViewHolder(columnContainer);
                columnHolders.add(columnHolder);
                // The view is added and given width 0 and weight 1 only when constructing the
                // holder did not already attach it to a parent.
                if (columnHolder.itemView.getParent() == null) {
                    columnContainer.addView(columnHolder.itemView);
                    LinearLayout.LayoutParams lpe = (LinearLayout.LayoutParams) columnHolder.itemView.getLayoutParams();
                    lpe.width = 0;
                    lpe.weight = 1;
                }
            }

            for (int i = 0, N = columnHolders.size(); i < N; i++) {

                if (i < this.columns.size()) {
                    columnHolders.get(i).itemView.setVisibility(View.VISIBLE);
                    columnHolders.get(i).bind(this.columns.get(i), callBack);
                } else {
                    // Surplus holders from an earlier, longer list stay attached but INVISIBLE, so
                    // they keep their slot in the row.
                    columnHolders.get(i).itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
