/*
 * Renders one line of up to three sub-plate labels and reports which one was tapped. bind fills
 * three fixed text views from the list and stores each entry in its view's tag. onClick reads the
 * tag back and passes that sub-plate to onSubPlateClick.
 */
package com.huawei.fans.forum.adapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.SubPlateInfo;

import java.util.List;

/**
 * 子板块3个一行布局
 */
public class PlateSubLineHolder implements View.OnClickListener {

    /**
     * 点击事件回调
     */
    private PlateActionCallback actionCallback;

    public final View itemView;

    /**
     * 分隔线
     */
    private final View divider;

    /**
     * 子板块标签列表
     */
    private final TextView[] subTextViews;

    /**
     * 子板块列表
     */
    private List<SubPlateInfo> subPlateList;

    /**
     * 初始化布局并注册点击事件
     */
    public PlateSubLineHolder(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_sub_container, null);
        divider = itemView.findViewById(R.id.divider);
        // Fixed at three, matching the chunk size the adapter uses; bind ignores entries past the
        // third.
        subTextViews = new TextView[3];
        subTextViews[0] = (TextView) itemView.findViewById(R.id.sub_text0);
        subTextViews[1] = (TextView) itemView.findViewById(R.id.sub_text1);
        subTextViews[2] = (TextView) itemView.findViewById(R.id.sub_text2);
        subTextViews[0].setOnClickListener(this);
        subTextViews[1].setOnClickListener(this);
        subTextViews[2].setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * 绑定数据
     * @param subData 子板块数据（最多3条）
     * @param hideDivider 是否隐藏底部分割线
     * @param callback 点击事件注册
     */
    public void bind(List<SubPlateInfo> subData, boolean hideDivider, PlateActionCallback callback) {
        this.actionCallback = callback;
        this.subPlateList = subData;
        divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
        // A null or empty list hides the whole row.
        if (subData == null || subData.size() == 0) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            for (int i = 0; i < subTextViews.length; ++i) {
                SubPlateInfo data = i < subData.size() ? subData.get(i) : null;
                // INVISIBLE rather than GONE keeps each empty slot's space; e.g. a 2-entry line
                // shows slots 0 and 1 and hides slot 2 without shifting them.
                subTextViews[i].setVisibility(data != null ? View.VISIBLE : View.INVISIBLE);
                subTextViews[i].setText(data != null ? data.getTitle() : null);
                // onClick reads this tag, so it must be reset on every bind of a recycled row.
                subTextViews[i].setTag(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the row itself are ignored; only a label's own click gets through.
        if (itemView != v && actionCallback != null) {
            SubPlateInfo data = (SubPlateInfo) v.getTag();
            actionCallback.onSubPlateClick(data);
        }
    }
}
