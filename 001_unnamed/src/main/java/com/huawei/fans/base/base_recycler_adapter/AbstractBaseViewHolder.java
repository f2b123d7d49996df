package com.huawei.fans.base.base_recycler_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's row holders: the row is inflated from a layout into its parent list.
 */
public abstract class AbstractBaseViewHolder extends RecyclerView.ViewHolder {

    public AbstractBaseViewHolder(View itemView) {
        super(itemView);
    }

    public AbstractBaseViewHolder(Context context, View itemView) {
        this(itemView);
    }

    public AbstractBaseViewHolder(ViewGroup parent, int layoutId) {
        this(parent.getContext(), parent, layoutId);
    }

    public AbstractBaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Shows the bound data again; holders that draw state from it override this. */
    public void justUpdate() {
    }
}
