/*
 * List adapter for topic search results. It shows each TopicInfo title and colors the first
 * case-insensitive match of the current keyword in blue. The results list belongs to the caller
 * and grows in place through addBlogs, which appends results not already present and refreshes the
 * view. setKeyword only changes the field, so the highlight changes when rows are next bound.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

public class SearchTopicAdapter<T> extends BaseAdapter {
    List<TopicInfo> blogs = null;
    Context mContext = null;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    private String keyword;

    /**
     * Subject search results adapter
     * @param context context
     * @param searchBlogs searchBlogs
     * @param searchKeyword searchKeyword
     */
    public SearchTopicAdapter(Context context, List<TopicInfo> searchBlogs, String searchKeyword) {
        mContext = context;
        blogs = searchBlogs;
        inflater = LayoutInflater.from(context);
        imageLoader = MyVolley.getImageLoader();
        keyword = searchKeyword;
    }

    /**
     * Does not refresh by itself; call notifyDataSetChanged for visible rows to pick up the new
     * keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return blogs != null ? blogs.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return blogs.get(pos);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * add search result blogs, skipping those already present
     * @param searchBlogs input params
     */
    public void addBlogs(List<TopicInfo> searchBlogs) {
        if (null == blogs) {
            // Nothing is appended when the adapter was built with a null list.
            return;
        }
        // Duplicates are skipped by TopicInfo equality. Each added blog is checked against the
        // whole list, including ones added in this call.
        for (TopicInfo blog : searchBlogs) {
            if (!blogs.contains(blog)) {
                blogs.add(blog);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The item is read first, so pos must be below getCount.
        TopicInfo blog = blogs.get(pos);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fans_search_topic_item_layout, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.blog_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String topicName = blog.getTitle();
        // A null or empty title shows an empty string.
        if (!TextUtils.isEmpty(topicName)) {
            SpannableString titleName = new SpannableString(topicName);
            if (!TextUtils.isEmpty(keyword)) {
                // Lowercases both strings so the match ignores case. Example: the title "Camera
                // Tips" with the keyword "tip" gives "camera tips" and "tip", so start is 7 and
                // the span covers [7, 10), which is "Tip" in the original title.
                String target = topicName.toLowerCase();
                String key = keyword.toLowerCase();
                // Only the first occurrence is highlighted.
                int start = target.indexOf(key);
                if (start != -1) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue));
                    titleName.setSpan(foregroundColorSpan, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.titleView.setText(titleName);
        } else {
            holder.titleView.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView titleView = null;
    }
}
