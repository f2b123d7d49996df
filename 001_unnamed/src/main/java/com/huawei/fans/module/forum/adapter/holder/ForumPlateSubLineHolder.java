/*
 * Binds a line of up to two sub-plates to two fixed text views, storing each PlateItemInfo in its
 * view's tag. A single SubLineClickListener, built with this holder, is set on both text views and
 * on the row itself. The static getters give that listener the text views and the callback stored
 * by the latest bindSubLines call. A null or empty list hides the row; items after the second are
 * not shown.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.PlateItemInfo;

import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.PlateSubLineCallback;
import unnamed.SubLineClickListener;

/**
 * 论坛板块的 二级板块行
 */

public class ForumPlateSubLineHolder extends AbstractBaseViewHolder {

    public final View mConvertView;
    public final LinearLayout subContainer;
    public final TextView[] subTextViews;
    public PlateSubLineCallback callback;

    /**
     * Created as a field initializer, so it already exists when the constructor body attaches it
     * to the views.
     */
    public DebouncedClickListener mClickListener = new SubLineClickListener(this);

    public ForumPlateSubLineHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_sub_line);

        mConvertView = itemView;
        subContainer = mConvertView.findViewById(R.id.sub_container);
        subTextViews = new TextView[]{
                mConvertView.findViewById(R.id.sub_text0),
                mConvertView.findViewById(R.id.sub_text1)
        };

        for (int i = 0; i < subTextViews.length; i++) {
            subTextViews[i].setOnClickListener(mClickListener);
        }
        mConvertView.setOnClickListener(mClickListener);
    }

    public static TextView[] getSubTextViews(ForumPlateSubLineHolder holder) {
        return holder.subTextViews;
    }

    public static PlateSubLineCallback getCallback(ForumPlateSubLineHolder holder) {
        return holder.callback;
    }

    public void bindSubLines(List<PlateItemInfo> subLine, boolean isGroupExpanded, PlateSubLineCallback callback) {
        this.callback = callback;
        // The callback is stored before this check, so even a hidden row keeps the latest
        // callback.
        if (subLine == null || subLine.size() == 0) {
            subContainer.setVisibility(View.GONE);
            mConvertView.setVisibility(View.GONE);
            return;
        }

        subContainer.setVisibility(View.VISIBLE);
        mConvertView.setVisibility(View.VISIBLE);
        int total = subLine.size();
        // Example with one item: slot 0 gets its name and tag, and slot 1 goes INVISIBLE, which
        // keeps its space. With three items only the first two are bound.
        for (int i = 0; i < subTextViews.length; i++) {
            subTextViews[i].setVisibility(i < total ? View.VISIBLE : View.INVISIBLE);

            if (i < total) {
                PlateItemInfo sub = subLine.get(i);
                // A null entry clears the text and tag of its slot but leaves the slot visible.
                subTextViews[i].setText(sub != null ? sub.getName() : null);
                subTextViews[i].setTag(sub);
            }
        }
    }

}
