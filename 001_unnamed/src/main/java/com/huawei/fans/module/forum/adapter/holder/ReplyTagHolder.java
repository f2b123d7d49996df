/*
 * Header row for a post's comment section, showing a bold comment tab label and an order selector
 * with the current sort option. Clicks on the row and on the selector both go to one
 * ReplyTagClickListener built with this holder, and the holder is stored as the row's tag.
 * setListener does all the binding: it applies the tab style, takes the selected OrderbyItem from
 * the BlogFloorListener and shows that item's title.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.blog_location.OrderbyItem;

import unnamed.DebouncedClickListener;
import unnamed.ReplyTagClickListener;
import unnamed.BlogFloorListener;
import unnamed.ViewAccessibilityUtils;
import unnamed.DensityUtils;

/**
 * ReplyTagHolder for tag of 评论.
 */
public class ReplyTagHolder extends AbstractBaseViewHolder {

    public final View mConvertView;

    public final TextView subTab;

    public final View layoutOrderby;

    public final TextView orderSelector;

    public BlogFloorListener mListener;

    /**
     * Sort option read from the listener at bind time; null until setListener runs.
     */
    public OrderbyItem selectedItem;

    public DebouncedClickListener clickListener = new ReplyTagClickListener(this);

    public ReplyTagHolder(ViewGroup parent) {
        super(parent, R.layout.item_reply_tab);
        mConvertView = itemView;
        // Storing the holder as the tag lets code that holds only the view get back to this
        // holder.
        mConvertView.setTag(this);
        subTab = (TextView) mConvertView.findViewById(R.id.sub_tab);
        layoutOrderby = mConvertView.findViewById(R.id.layout_orderby);
        orderSelector = (TextView) mConvertView.findViewById(R.id.order_selector);
        mConvertView.setOnClickListener(clickListener);
        ViewAccessibilityUtils.disableFocus(mConvertView);
        orderSelector.setOnClickListener(clickListener);
    }

    private void initTabStyle() {
        subTab.getLayoutParams().height = DensityUtils.dpToPx(48);
        subTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); // 文字大小加粗
        subTab.getPaint().setFakeBoldText(true);
    }

    /**
     * The listener must be non-null, and so must the OrderbyItem it returns, because both are
     * dereferenced without checks.
     */
    public void setListener(BlogFloorListener listener) {
        this.mListener = listener;
        initTabStyle();
        subTab.setText(R.string.tag_comment);
        selectedItem = mListener.getOrderbyItem();
        // 获取排序可选项名称
        orderSelector.setText(selectedItem.getItemTitleRes());
        // Resetting selected on each bind keeps a state left on a recycled row from carrying over.
        orderSelector.setSelected(false);
        // getLocation may return null, so it is checked before isJustHost is called.
        if (mListener.getLocation() != null) {
            mListener.getLocation().isJustHost();
        }
    }
}
