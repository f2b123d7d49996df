/*
 * Holds the plate-selector tab row. The constructor inflates the empty-tabs layout, and bind
 * stores the given PlateTabItem and copies its tab type, returning early when it is null.
 * createTabView builds a TextView set up as a single tab with fixed height, spacing, padding and
 * state-dependent colours. mClickListener is a debounced PlateSelectorTabClickListener created
 * with this holder.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.TopicTypeInfo;

import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.PlateSelectorTabClickListener;
import unnamed.PlateTabItem;

/**
 * 板块选择
 */
public class PlateSelectorTabHolder extends AbstractBaseViewHolder {

    public static final boolean SHOW_EMPTY_TAB = false;
    public static final int DEFAULT_TAB_TYPE = 1;

    public int tabType;

    public List<TopicTypeInfo> topicTypes;

    public int tabIndex = 0;
    public PlateTabItem selectedTab;

    public View indicator;

    public DebouncedClickListener mClickListener = new PlateSelectorTabClickListener(this);

    public PlateSelectorTabHolder(ViewGroup parent) {
        super(parent, R.layout.item_plate_selector_tabs_empty);
    }

    /**
     * selectedTab is overwritten even with null, so a null bind clears the selection but keeps the
     * tabType from the earlier bind.
     */
    public void bind(PlateTabItem data) {
        selectedTab = data;
        final PlateTabItem selected = selectedTab;
        if (selected == null) {
            return;
        }
        tabType = selected.getTabType();
    }

    private void clearState() {

    }

    /**
     * Each tab is 30dp tall, as wide as its text, and sits 6dp from the next one. It uses 13dp
     * single-line text with 12dp side padding. Its background and text colour come from state-list
     * resources, so its look follows the view's state.
     */
    private TextView createTabView() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPxInt(30));
        params.rightMargin = DensityUtils.dpToPxInt(6);
        TextView tab = new TextView(itemView.getContext());
        tab.setGravity(Gravity.CENTER_VERTICAL);
        tab.setLayoutParams(params);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tab.setSingleLine(true);
        tab.setPadding(DensityUtils.dpToPxInt(12), 0, DensityUtils.dpToPxInt(12), 0);
        tab.setBackgroundResource(R.drawable.state_btn_topic_bg_transp_gray);
        tab.setTextColor(itemView.getResources().getColorStateList(R.color.state_textcolor_transp_gray));
        return tab;
    }


}
