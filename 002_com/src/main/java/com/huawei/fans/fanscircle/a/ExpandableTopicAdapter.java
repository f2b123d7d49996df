/*
 * Feeds a list of topic titles that shows at most three topics while collapsed and up to an
 * optional maximum once expanded. setExpanded switches the mode and refreshes the list, and
 * getCount works out the visible row count from the mode on each call. getView binds only a title,
 * with an icon in front for pinned or hot topics.
 */
package com.huawei.fans.fanscircle.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;

import java.util.List;

public class ExpandableTopicAdapter extends BaseAdapter {
    private Context mContext;

    private List<TopicInfo> items;

    private boolean expanded;

    /**
     * Stays at Integer.MAX_VALUE unless the three-argument constructor gets a positive size, so a
     * size of 0 or below means no limit when expanded.
     */
    private int maxCount = Integer.MAX_VALUE;

    private int visibleCount;

    public ExpandableTopicAdapter(Context context, List<TopicInfo> forumHotPostInfoList) {
        mContext = context;
        items = forumHotPostInfoList;
    }

    public ExpandableTopicAdapter(Context context, List<TopicInfo> forumHotPostInfoList, int maxSize) {
        mContext = context;
        items = forumHotPostInfoList;
        if(maxSize > 0) {
            maxCount = maxSize;
        }
    }

    public void setExpanded(boolean expand) {
        // Refreshes on every call except expanding when already expanded. For example,
        // setExpanded(false) twice notifies twice, while setExpanded(true) twice notifies once.
        if(!expanded || !expand) {
            expanded = expand;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        if (expanded) {
            // With 10 topics and a maxSize of 5, expanded gives min(10, 5) = 5 rows and collapsed
            // gives min(10, 3) = 3.
            visibleCount = Math.min(items.size(), maxCount);
            return visibleCount;
        }
        visibleCount = Math.min(items.size(), 3);
        return visibleCount;
    }

    public Object getItem(int position) {
        if (items != null && items.size() > position && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_top_topic_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_blog_list_itme_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (items != null && items.size() > position) {
            bindTitle(viewHolder, (TopicInfo) getItem(position));
        }

        return convertView;
    }

    /**
     * 显示标题文本，并根据帖子类别不同，在标题前面插入相应地标签
     * 
     * @param viewHolder
     * @param item
     */
    private void bindTitle(ViewHolder viewHolder, TopicInfo item) {
        Drawable imageDrawable = null;
        // Pinned (a display order above 0) is checked before hot, so a topic that is both gets
        // only the pinned icon.
        if (item.getDisplayOrder() > 0) {
            imageDrawable = mContext.getResources().getDrawable(R.drawable.ic_ding);
        } else if (item.getHotLevel() > 0) {
            imageDrawable = mContext.getResources().getDrawable(R.drawable.ic_huo);
        }
        
        String title =" "+item.getTitle();
        if (imageDrawable != null) {
            imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(),
                    imageDrawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BASELINE);
            // The ImageSpan over range 0..1 draws the icon in place of the leading "1". The space
            // already put in front of the title follows it. Without an icon, the title still
            // starts with that space.
            SpannableString spannableString = new SpannableString("1" + title);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.titleView.setText(spannableString);
        } else {
            viewHolder.titleView.setText(title);
        }

    }

    private static class ViewHolder {
        public TextView titleView;
    }
}
