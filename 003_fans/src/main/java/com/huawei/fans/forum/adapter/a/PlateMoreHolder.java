/*
 * Renders the expand and collapse button used under both the pinned posts and the sub-plates. bind
 * records which section the button serves and whether that section is expanded, then updates the
 * label, the selected state and the divider. A click asks the callback for the opposite state,
 * through setRefreshing for pinned posts or setLoadMore for sub-plates.
 */
package com.huawei.fans.forum.adapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.forum.R;

/**
 * 板块更多按钮holder
 */
public class PlateMoreHolder implements View.OnClickListener {

    /**
     * These use their own numbering, distinct from PlateItem's view types; the adapter maps
     * between them.
     */
    public static final int TYPE_TOP = 2;

    public static final int TYPE_SUB = 1;

    /**
     * 点击事件回调
     */
    private PlateActionCallback actionCallback;

    /**
     * 按钮类型，区分置顶区域/子板块区域（TYPE_TOP/TYPE_SUB）
     */
    private int type;

    /**
     * 是否是显示更多
     */
    private boolean showAll;

    /**
     * Context
     */
    private Context mContext;

    private final TextView showAllText;

    private final View divider;

    public final View itemView;

    /**
     * 初始化
     */
    public PlateMoreHolder(Context context) {
        mContext = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_more_container, null);
        showAllText = (TextView) itemView.findViewById(R.id.tv_show_all);
        divider = itemView.findViewById(R.id.divider);
    }

    /**
     * 绑定数据
     * @param showAll 是否显示全部数据（true 显示全部，false 显示收起）
     * @param hideDivider 是否隐藏分割线
     * @param type 按钮类型（TYPE_TOP/TYPE_SUB）
     * @param callback 按钮点击响应（TYPE_TOP -> 显示更多数据; TYPE_SUB -> 显示更多子板块）
     */
    public void bind(boolean showAll, boolean hideDivider, int type, PlateActionCallback callback) {
        this.type = type;
        this.showAll = showAll;
        divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
        // The click listener is set only here, so the button ignores taps until it is first bound.
        itemView.setOnClickListener(this);
        showAllText.setSelected(showAll);
        // Expanded shows the close label; collapsed shows the more label.
        showAllText.setText(mContext.getString(showAll ? R.string.subplate_filter_close : R.string.more));
        this.actionCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (actionCallback != null) {
            switch (type) {
            case TYPE_TOP:
                // Passes the negation of the bound state; e.g. a collapsed button bound with false
                // requests true.
                actionCallback.setRefreshing(!showAll);
                break;
            case TYPE_SUB:
                actionCallback.setLoadMore(!showAll);
                break;
            default:
                break;
            }
        }
    }
}
