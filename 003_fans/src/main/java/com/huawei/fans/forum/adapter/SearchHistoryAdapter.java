/*
 * Lists search history entries, one row per TextItem, and colors the first occurrence of the
 * current keyword in each entry's text. The list is held by reference, so getCount and getItem
 * follow changes the caller makes to it. setKeyword only stores the string, so rows use it when
 * they are next bound. Rows reuse an inflated layout through a holder kept in the view's tag.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.TextItem;

import java.util.List;

/**
 * 搜索历史适配器
 *
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<? extends TextItem> history;
    private String keyword;

    public SearchHistoryAdapter(Context context, List<? extends TextItem> historyList) {
        mContext = context;
        history = historyList;
    }

    /**
     * Has no effect on rows already shown; nothing here refreshes the list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions past the end instead of throwing.
        return position < history.size() ? history.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_search_history_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_search_icon);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_history_text);

            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Hidden on every bind, so no history row shows the search icon.
        viewHolder.iconView.setVisibility(View.GONE);
        if (position < history.size()) {
            TextItem item = (TextItem) getItem(position);
            if (item != null) {
                String title = item.getText();
                // A null title becomes an empty string so a span object can still be built and set
                // on the row.
                SpannableString spannableString = new SpannableString(title == null ? "" : title);
                if (!TextUtils.isEmpty(title)) {
                    if (!TextUtils.isEmpty(keyword)) {
                        // The search is case-sensitive and finds the first match only; for
                        // example, title "phone case" with keyword "case" finds index 6, so
                        // characters 6 to 10 (end exclusive) are colored.
                        int indexOf = title.indexOf(keyword);
                        if (indexOf != -1) {
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                    mContext.getResources().getColor(R.color.emui5_blue));
                            spannableString.setSpan(colorSpan, indexOf,
                                    keyword.length() + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                viewHolder.textView.setText(spannableString);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView textView;
        public ImageView iconView;
    }

}
