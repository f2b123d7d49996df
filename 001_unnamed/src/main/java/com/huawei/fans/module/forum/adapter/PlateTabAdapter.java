/*
 * Shows one selectable tab per plate, and each row keeps its plate and its index as both group and
 * position. The selected index lives in mSelected, and bind compares each row's adapter position
 * with it to set the selected state. applySelection, reached from outside through selectTab,
 * stores the index, tells the listener and redraws, whereas setSelectedPosition only stores and
 * redraws.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.PlateItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.ListItem;
import unnamed.PlateTabClickListener;

/**
 * 模块Tab适配器
 */
public class PlateTabAdapter extends BaseRecyclerAdapter<PlateTabAdapter.TabItem> {
    public static final int TYPE_TAB = 0;
    public final List<PlateItemInfo> plates = new ArrayList<>();

    public int mSelected;
    public OnTabSelectedListener selectionListener;

    public static class TabItem {
        public final PlateItemInfo info;
        public int group;
        public int position;

        public TabItem(PlateItemInfo info) {
            this.info = info;
        }

        public TabItem setGroup(int group) {
            this.group = group;
            return this;
        }

        public TabItem setPosition(int position) {
            this.position = position;
            return this;
        }
    }

    /**
     * Inner rather than static, so each holder refers to its adapter; the click listener is built
     * with the holder itself.
     */
    public class TabHolder extends AbstractBaseViewHolder {
        public final TextView tabView = (TextView)itemView.findViewById(R.id.item_tab);
        public PlateItemInfo info;
        public int position;
        public final PlateTabAdapter adapter = PlateTabAdapter.this;
        public DebouncedClickListener mListener = new PlateTabClickListener(this);

        public TabHolder(ViewGroup parent) {
            super(parent, R.layout.item_plate_all_tab);
            itemView.setTag(this);
            itemView.setOnClickListener(mListener);
        }

        /**
         * Null info clears the text; the selected state depends only on position, not on the
         * plate.
         */
        public void bind(PlateItemInfo info, int position) {
            this.info = info;
            this.position = position;
            tabView.setText(info != null ? info.getName() : null);
            tabView.setSelected(position == getSelected(PlateTabAdapter.this));
        }
    }

    /**
     * Static accessors let code outside the adapter read mSelected and reach the private
     * applySelection.
     */
    public static int getSelected(PlateTabAdapter adapter) {
        return adapter.mSelected;
    }

    public static void selectTab(PlateTabAdapter adapter, PlateItemInfo info, int position) {
        adapter.applySelection(info, position);
    }

    @Override
    public void buildItems() {
        // 设置数据
        int sourceCount = plates.size();
        // Each plate gets one tab row, so group and position both equal its index i.
        int group = 0;
        for (int i = 0; i < sourceCount; i++) {
            // 包含子项目
            ListItem<TabItem> columns = new ListItem<>(TYPE_TAB);
            columns.setData(new TabItem(plates.get(i)).setGroup(group).setPosition(i));
            mDatas.add(columns);
            group++;
        }
    }

    public void setPlates(List<PlateItemInfo> plates) {
        this.plates.clear();
        if (plates != null) {
            this.plates.addAll(plates);
        }
        refreshItems();
    }

    private void applySelection(PlateItemInfo info, int position) {
        // The listener runs before notifyDataSetChanged, so it sees the new index while the rows
        // still show the old selection.
        mSelected = position;
        if (selectionListener != null) {
            selectionListener.onTabSelected(this, info, position);
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the highlight without calling selectionListener.
     */
    public void setSelectedPosition(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void setSelectionListener(OnTabSelectedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(parent);
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // The adapter position, not item.getData().position, is passed in and compared with
        // mSelected.
        ListItem<TabItem> item = getListItem(position);
        ((TabHolder) holder).bind(item.getData().info, position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(PlateTabAdapter adapter, PlateItemInfo info, int position);
    }
}
