/*
 * Footer row that switches between showing all items and the default count. updateView stores the
 * type, the showAll flag and the callback. It also sets the divider visibility and the label, and
 * attaches a ShowMoreClickListener built with this holder. The static getters expose those stored
 * values.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.DebouncedClickListener;
import unnamed.ItemCallback;
import unnamed.ShowMoreClickListener;
import androidx.annotation.NonNull;

/**
 * Show more holder
 */
public class ShowMoreHolder extends AbstractBaseViewHolder {

    // 展示更多
    public final View mConvertView;

    public final TextView showAllText;

    public final View mDivider;

    /**
     * The row gets this listener only in updateView, so it has no click listener until the first
     * bind.
     */
    public DebouncedClickListener mClickListener = new ShowMoreClickListener(this);

    public int type;

    public boolean showAll;

    public ItemCallback mCallback;

    public ShowMoreHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_show_more);
        mConvertView = itemView;
        showAllText = (TextView) mConvertView.findViewById(R.id.tv_show_all);
        mDivider = mConvertView.findViewById(R.id.divider);
    }

    public static ItemCallback getCallback(ShowMoreHolder holder) {
        return holder.mCallback;
    }

    public static int getType(ShowMoreHolder holder) {
        return holder.type;
    }

    public static boolean isShowAll(ShowMoreHolder holder) {
        return holder.showAll;
    }

    /**
     * 更新数据
     */
    public void updateView(boolean showAll, boolean hasShowAllPermission, int type,
                           ItemCallback callback) {
        this.type = type;
        this.showAll = showAll;
        // The divider is hidden when the caller has show-all permission and shown otherwise.
        if (hasShowAllPermission) {
            mDivider.setVisibility(View.GONE);
        } else {
            mDivider.setVisibility(View.VISIBLE);
        }

        mConvertView.setOnClickListener(mClickListener);

        // Selected mirrors showAll. When showAll is true the label uses show_defult_count,
        // otherwise show_more_tips.
        showAllText.setSelected(showAll);
        if (showAll) {
            showAllText.setText(R.string.show_defult_count);
        } else {
            showAllText.setText(R.string.show_more_tips);
        }
        // The callback is stored last, after the view state; a null value is stored as is.
        this.mCallback = callback;
    }

}
