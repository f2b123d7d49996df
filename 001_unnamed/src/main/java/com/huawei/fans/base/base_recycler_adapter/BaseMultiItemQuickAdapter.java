package com.huawei.fans.base.base_recycler_adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

import unnamed.ItemTypeEntity;

/**
 * A {@link BaseQuickAdapter} whose items pick their row layout by their item type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends ItemTypeEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
