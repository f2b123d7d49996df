/*
 * Lists hot forum posts, each title led by a colored tag icon, and can cap the number of rows
 * shown. The tag color follows a priority: orange when the post's display order is positive, else
 * red when its hot level is positive, else green. Each row uses the same color choice twice. It
 * appears once as an image span replacing the first character of the title text, and once in a
 * separate ImageView.
 */
package com.huawei.fans.forum.adapter;

import com.huawei.fans.forum.ui.widget.CenteredImageSpan;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogInfo;
import java.util.List;

/**
 * 热门帖子列表adapter
 *
 */
@Deprecated
public class TopBlogListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BlogInfo> blogList;
    /**
     * By default there is no cap; only a positive maxSize passed to the second constructor
     * replaces it.
     */
    private int maxCount = Integer.MAX_VALUE;

    public TopBlogListAdapter(Context context, List<BlogInfo> forumHotPostInfoList) {
        mContext = context;
        blogList = forumHotPostInfoList;
    }

    public TopBlogListAdapter(Context context, List<BlogInfo> forumHotPostInfoList, int maxSize) {
        mContext = context;
        blogList = forumHotPostInfoList;
        // A zero or negative size leaves the list uncapped.
        if (maxSize > 0) {
            maxCount = maxSize;
        }
    }

    @Override
    public int getCount() {
        // Returns the smaller of the list size and the cap, or 0 for a null list; for example, 12
        // posts with maxSize 5 give 5 rows.
        int size = 0;
        if (blogList != null) {
            size = blogList.size();
            if (size >= maxCount) {
                size = maxCount;
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for any position outside it.
        return blogList != null && blogList.size() > position && position >= 0
                ? blogList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.forum_top_blog_listview_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_blog_list_itme_title);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_blog_list_itme_top_icon);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (blogList != null && blogList.size() > position) {
            BlogInfo item = (BlogInfo) getItem(position);
            if (item != null) {

                Drawable drawable;
                // Display order is checked before hot level, so a post with both set shows orange.
                if (item.getDisplayOrder() > 0) {
                    drawable = mContext.getResources()
                            .getDrawable(R.drawable.ic_tag_orange_normal);
                } else if (item.getHotLevel() > 0) {
                    drawable = mContext.getResources()
                            .getDrawable(R.drawable.ic_tag_red_normal);
                } else {
                    drawable = mContext.getResources()
                            .getDrawable(R.drawable.ic_tag_green_normal);
                }
                ImageSpan span = new CenteredImageSpan(drawable, 0);

                // 首字符为占位符，由图标替换
                SpannableString localSpannableString = new SpannableString("1" + item.getTitle());
                // The span covers only the placeholder at index 0, so the title text starts at
                // index 1. A null title appears as the text "null" after the placeholder.
                localSpannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.titleView.setText(localSpannableString);

                // Repeats the same priority to set the separate icon view.
                if (item.getDisplayOrder() > 0) {
                    viewHolder.iconView.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.ic_tag_orange_normal));
                } else if (item.getHotLevel() > 0) {
                    viewHolder.iconView.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.ic_tag_red_normal));
                } else {
                    viewHolder.iconView.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.ic_tag_green_normal));
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }
}
