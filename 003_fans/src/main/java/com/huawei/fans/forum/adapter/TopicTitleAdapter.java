/*
 * Shows topic types as text rows whose selected look comes from each TopicTypeInfo's flag. Tapping
 * a row sets the flag to 1 on that topic and 0 on all others, then redraws the list.
 * getSelectedTypeId reports the chosen topic's type id to callers.
 */
package com.huawei.fans.forum.adapter;

import com.huawei.fans.forum.module.TopicTypeInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import java.util.List;

/**
 * 话题标题列表适配器
 *
 */
public class TopicTitleAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;
    private List<TopicTypeInfo> topics;

    public TopicTitleAdapter(Context context, List<TopicTypeInfo> topics) {
        mContext = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics == null ? 0 :topics.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check here, so the position must be below getCount.
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView topic = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.forum_hand_photo_publish_topic_title_text, parent, false);
        }
        topic = (TextView) convertView;
        // Each row is the inflated layout's root, which is used directly as a TextView with no
        // holder.
        topic.setText(topics.get(position).getName());
        topic.setTag(position);
        // Only a flag of exactly 1 counts as selected.
        topic.setSelected(topics.get(position).getSelected() == 1);
        return convertView;
    }

    /** A tapped topic becomes the only one chosen. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < topics.size(); i++) {
            topics.get(i).setSelected(i == position ? 1 : 0);
        }
        // The redraw refreshes every row's selected look from the updated flags.
        notifyDataSetChanged();
    }

    /** The type id of the chosen topic, 0 when none is. */
    public int getSelectedTypeId() {
        // The lookup is delegated to a static helper on another class, which receives the whole
        // topic list.
        return com.huawei.fans.forum.ui.ForumPlateBlogListFilterFragment.findSelectedType(topics);
    }

}
