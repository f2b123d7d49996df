package com.huawei.fans.base.base_recycler_adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;

/**
 * Base of the app's multi-type lists: a subclass builds its rows into {@code mDatas} in
 * {@link #buildItems()}, and each row's type picks its holder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<AbstractBaseViewHolder> {

    protected final List<ListItem<T>> mDatas = new ArrayList<>();

    /** Adds the rows to {@code mDatas}. */
    protected abstract void buildItems();

    /** Rebuilds the rows and redraws the list. */
    public void refreshItems() {
        mDatas.clear();
        buildItems();
        notifyDataSetChanged();
    }

    /** Drops what the adapter holds on to; subclasses let go of their own references too. */
    public void release() {
        mDatas.clear();
    }

    public ListItem<T> getListItem(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public ListItem<T> getItem(int position) {
        return getListItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
