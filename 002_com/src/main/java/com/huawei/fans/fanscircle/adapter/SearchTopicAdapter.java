/*
 * Shows topic search results as single-text rows, colouring the first case-insensitive occurrence
 * of the search keyword in each title. The keyword is set at construction and can be replaced
 * through setKeywordString. Rows pick up a new keyword the next time getView binds them.
 * addTopicList appends later pages, skipping duplicates.
 */
package com.huawei.fans.fanscircle.adapter;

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
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;

import java.util.ArrayList;

public class SearchTopicAdapter<T> extends BaseAdapter {

    ArrayList<TopicInfo> mblogList = null;

    Context mContext = null;

    LayoutInflater mInflater;

    ImageLoader mImageLoader;

    private String mKeyWord;

    public SearchTopicAdapter(Context context, ArrayList<TopicInfo> bloglist, String search) {

        this.mContext = context;
        this.mblogList = bloglist;
        mInflater = LayoutInflater.from(context);
        this.mImageLoader = MyVolley.getImageLoader();
        this.mKeyWord = search;
    }

    /**
     * This does not refresh the list itself. Visible rows keep their old highlight until something
     * makes the adapter rebind them, such as notifyDataSetChanged.
     */
    public void setKeywordString(String search) {
        this.mKeyWord = search;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not asked for any position.
        return mblogList != null ? mblogList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mblogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the id.
        return position;
    }

    /**
     * Appends only topics not already present, as judged by TopicInfo.equals. With a null
     * backing list the batch is ignored.
     */
    public void addTopicList(ArrayList<TopicInfo> blogList) {
        FansLog.v(" addTopicList ");
        if (mblogList != null) {
            for (TopicInfo blogSimpleInfo : blogList) {
                if (!mblogList.contains(blogSimpleInfo)) {
                    mblogList.add(blogSimpleInfo);
                }
            }

            notifyDataSetChanged();
        } else {
            FansLog.v(" addTopicList mblogList null");
        }
    }

    static class ViewHolder {

        TextView blogName = null;
    }

    public View getView(int pos, View convertView, ViewGroup viewgroup) {
        ViewHolder viewHolder = null;
        final TopicInfo blog = mblogList.get(pos);

        FansLog.v(" pos " + pos + " image name " + blog.getTitle());
        // A new row is inflated against the parent without attaching it, and its single text view
        // is cached in the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fans_search_topic_item_layout,
                    viewgroup,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.blogName = (TextView) convertView.findViewById(R.id.blog_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String string = blog.getTitle();
        // An empty or null title clears the recycled row's previous text.
        if(!TextUtils.isEmpty(string)){
            SpannableString str = new SpannableString(string);
            if (!TextUtils.isEmpty(mKeyWord)) {
                // highlight the first case-insensitive match of the keyword
                string = string.toLowerCase();
                String keyWord = mKeyWord.toLowerCase();
                // Matching runs on lower-cased copies, while the span is placed on the
                // original-case title. For example, the title "Phone Tips" with the keyword "tips"
                // gives start 6 and a span from 6 to 10.
                int start = string.indexOf(keyWord);
                if (start != -1) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.fans_blue));
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge of the match.
                    str.setSpan(foregroundColorSpan, start, mKeyWord.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            viewHolder.blogName.setText(str);
        } else {
            viewHolder.blogName.setText(string);
        }
        
        return convertView;
    }
}
