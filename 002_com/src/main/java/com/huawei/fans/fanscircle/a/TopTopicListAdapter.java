/*
 * Lists top topics, prefixing each title with a small icon chosen from the topic's display order
 * and hot level, with an optional cap on how many rows appear. The icon is drawn by putting an
 * image span over a one-character placeholder at the start of the title. The device locale decides
 * which of two icon sets is used.
 */
package com.huawei.fans.fanscircle.a;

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

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscircle.widget.CenteredImageSpan;

import java.util.List;
import java.util.Locale;

public class TopTopicListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopicInfo> topics;
    /**
     * There is no cap by default, and the three-argument constructor replaces it only with a
     * positive value, so a maxSize of 0 or below still shows all topics.
     */
    private int maxSize = Integer.MAX_VALUE;

    public TopTopicListAdapter(Context context, List<TopicInfo> forumHotPostInfoList) {
        super();
        mContext = context;
        topics = forumHotPostInfoList;
    }

    public TopTopicListAdapter(Context context, List<TopicInfo> forumHotPostInfoList, int maxSize) {
        super();
        mContext = context;
        topics = forumHotPostInfoList;
        if (maxSize > 0) {
            this.maxSize = maxSize;
        }
    }

    @Override
    public int getCount() {
        if (topics != null) {
            // The row count is the smaller of the list size and the cap: 7 topics with maxSize 5
            // give 5 rows, and 3 topics give 3.
            return topics.size() >= maxSize ? maxSize : topics.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A negative or out-of-range position returns null instead of throwing.
        if (topics != null && topics.size() > position && position >= 0) {
            return topics.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_top_topic_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_blog_list_itme_title);

            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_blog_list_itme_top_icon);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (topics != null && topics.size() > position) {
            TopicInfo bean = (TopicInfo) getItem(position);
            if (bean != null) {
                Drawable drawable;
                //默认设置为英文
                boolean isEnglish = true;

                // 获取语言设置
                Locale locale = mContext.getResources().getConfiguration().locale;
                // Only an exact zh_CN locale selects the Chinese icons, and every other locale,
                // including other Chinese regions, uses the English ones.
                if (Locale.CHINA.equals(locale)) {
                    isEnglish = false;
                }

                // Display order is checked first, so a topic with both a display order and a hot
                // level gets the display-order icon.
                if (bean.getDisplayOrder() > 0) {
                    drawable = mContext.getResources().getDrawable(isEnglish ? R.drawable.ic_d : R.drawable.ic_ding);
                } else if (bean.getHotLevel() > 0) {
                    drawable = mContext.getResources().getDrawable(isEnglish ? R.drawable.ic_h : R.drawable.ic_huo);
                } else {
                    //编辑排序与热度值都没有，加载默认图标 ,前面有个占位字符，需要替换为图标
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_moren);
                }

                int size = FansCommon.dip2px(mContext, 18);
                // ImageSpan draws the drawable inside its bounds, so without setBounds it would
                // have zero size. Both sides are 18 dp converted to pixels.
                drawable.setBounds(0, 0, size, size);
                ImageSpan span = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

                // The leading "1" is only a placeholder: for the title "News" the text is "1News",
                // and the span covers index 0 to 1, so the icon takes its place.
                SpannableString spannableString = new SpannableString("1" + bean.getTitle());
                //把占位字符替换为图标
                spannableString.setSpan(span, 0, "1".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.titleView.setText(spannableString);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }
}
