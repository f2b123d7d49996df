/*
 * Shows hot search suggestions as grid cells, one TextItem text per cell. The list is kept by
 * reference, and a null list counts as empty.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.TextItem;

import java.util.List;

/**
 * 热门搜索Grid显示
 */
public class RecommendAdapter extends BaseAdapter {
    private Context mContext = null;

    private List<TextItem> recommendList = null;

    /**
     * 构造方法
     * 
     * @param context
     *            应用上下文
     * @param recommendList
     *            热门搜索数据
     */
    public RecommendAdapter(Context context, List<TextItem> recommendList) {
        this.mContext = context;
        this.recommendList = recommendList;
    }

    @Override
    public int getCount() {
        // A null list gives no cells instead of failing.
        return (recommendList != null) ? recommendList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_search_recommend_grid_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_search_recommend_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds only positions inside the list. The same text is set as the content description so
        // screen readers announce the suggestion.
        if (position < recommendList.size()) {
            holder.titleView.setText(recommendList.get(position).getText());
            holder.titleView.setContentDescription(recommendList.get(position).getText());
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView titleView;
    }

}
