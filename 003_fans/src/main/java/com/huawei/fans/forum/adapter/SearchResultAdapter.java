/*
 * Shows search result posts as a list of titles and highlights the first case-insensitive match of
 * the keyword in each title. Both strings are lowercased with the context's configured locale, and
 * the index found in the lowered title is then applied to the original title. For that reason the
 * match is colored only when lowercasing left the title's length unchanged. The keyword comes from
 * the constructor and can be replaced through setKeyword, and rows use it when they are next
 * bound.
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
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogInfo;

import java.util.List;

/**
 * 搜索结果帖子列表adapter
 *
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context mContext;
    private List<BlogInfo> blogs;
    private String keyword ;

    public SearchResultAdapter(Context context, String keyWord,
                               List<BlogInfo> forumHotPostInfoList) {
        mContext = context;
        blogs = forumHotPostInfoList;
        keyword = keyWord;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return blogs != null ? blogs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check here, so the position must be below getCount.
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.forum_search_result_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_search_result_list_itme_title);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (blogs != null && blogs.size() > position) {
            BlogInfo item = (BlogInfo) getItem(position);
            if (item != null) {
                String title = item.getTitle();
                // Setting the plain title first replaces any text left in a recycled row,
                // including when the title is empty and no span is built.
                viewHolder.titleView.setText(title);
                if (!TextUtils.isEmpty(title)) {
                    SpannableString spannableString = new SpannableString(title);
                    if (!TextUtils.isEmpty(keyword)) {
                        // Both sides are lowercased with the same locale so that the match ignores
                        // case.
                        String title2 = title.toLowerCase(mContext.getResources().getConfiguration().locale);
                        String keyword2 = keyword.toLowerCase(mContext.getResources().getConfiguration().locale);
                        int indexOf = title2.indexOf(keyword2);
                        // Lowercasing can change a string's length, and then an index from the
                        // lowered title may not line up with the original, so no span is set in
                        // that case.
                        if (indexOf != -1 && title2.length() == title.length()) {
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                    mContext.getResources().getColor(R.color.emui5_blue));
                            // For example, title "New Phone" with keyword "phone" lowercases to
                            // "new phone", and the match at index 4 colors characters 4 to 9 of
                            // the original title.
                            spannableString.setSpan(colorSpan, indexOf,
                                    keyword2.length() + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    viewHolder.titleView.setText(spannableString);
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView titleView;
    }
}
