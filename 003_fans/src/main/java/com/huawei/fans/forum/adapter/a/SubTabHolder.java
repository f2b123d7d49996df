/*
 * Inflates the sub-plate section's tab row and exposes its text view. The adapter creates and
 * reuses it without binding, so the text stays as the layout defines it unless setSubTabText is
 * called.
 */
package com.huawei.fans.forum.adapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.forum.R;

/**
 * 子板Tab布局holder
 */
public class SubTabHolder implements View.OnClickListener {

    public final View itemView;

    public final TextView subTabText;

    /**
     * 初始化相关布局和点击事件
     * @param context
     */
    public SubTabHolder(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_sub_tab_container, null);
        subTabText = (TextView) itemView.findViewById(R.id.sub_tab);
        itemView.setOnClickListener(this);
    }

    /**
     * 设置标题
     * @param tab
     */
    public void setSubTabText(String tab) {
        subTabText.setText(tab);
    }

    @Override
    public void onClick(View v) {
    }
}
