/*
 * Shows the topics offered by a BlogEditCallback as a wrap of TextView tags inside an
 * IntricateLayout and keeps at most one of them selected. bind rebuilds all tags, then preselects
 * the callback's current topic or, when a topic is required, the first tag. onTagClick handles
 * taps from the layout as well as these preselections: it updates selectedIndex and each tag's
 * selected state, then writes the chosen topic or null back to the callback and sends an edit
 * notification.
 */
package com.huawei.fans.module.forum.activity.edit.controller;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.widget.IntricateLayout;

import java.util.List;

import unnamed.BlogEditCallback;
import unnamed.DensityUtils;

public class TopicsHolder extends AbstractBaseViewHolder implements IntricateLayout.OnTagClickListener {
    private IntricateLayout topicsLayout;
    private BlogEditCallback data;
    private List<TopicTypeInfo> topics;
    /**
     * Index into topics of the selected tag; -1 means no topic is selected.
     */
    private int selectedIndex = -1;
    /**
     * When true a second tap on the selected tag keeps it selected instead of clearing the
     * selection.
     */
    private boolean alwaysSelect;

    public TopicsHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_edit_topics);
        itemView.setTag(this);
        topicsLayout = itemView.findViewById(R.id.ll_topics);
        topicsLayout.setOnIntricateClickListener(this);
    }

    public void bind(BlogEditCallback data) {
        if (topicsLayout != null) {
            topicsLayout.removeAllViews();
        }
        this.data = data;
        // Reset before preselection so a tag from an earlier binding cannot count as already
        // selected.
        selectedIndex = -1;
        if (data == null) {
            return;
        }
        topics = this.data.getTopics();
        alwaysSelect = this.data.isTopicRequired();
        // One filter array and one LayoutParams object are shared by every tag; the filter caps
        // tag text at 13 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils.dp2px(8f);
        layoutParams.bottomMargin = DensityUtils.dp2px(16f);
        // 0 means no saved topic; only positive ids can match a tag below.
        long sectionId = this.data.getSelectedTopic() != null ? this.data.getSelectedTopic().getTypeid() : 0;
        int defIndex = 0;
        if (topicsLayout != null && topics != null) {
            for (int i = 0; i < topics.size(); i++) {
                TopicTypeInfo topic = topics.get(i);
                TextView label = new TextView(getContext());
                label.setLayoutParams(layoutParams);
                label.setTextSize(13);
                label.setFilters(filters);
                label.setSingleLine(true);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setText(topic.getName());
                label.setContentDescription(topic.getName());
                label.setPadding(DensityUtils.dp2px(12f), DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(6f));
                label.setBackgroundResource(R.drawable.state_btn_topic_bg_blue_gray);
                label.setTextColor(getContext().getResources().getColorStateList(R.color.state_textcolor_black_white_selecte));
                // If several topics share the saved id, the last one wins.
                if (sectionId > 0 && sectionId == topic.getTypeid()) {
                    defIndex = i;
                }
                topicsLayout.addView(label);
            }
        }
        // Example: a saved id matching topics[2] gives defIndex 2, which is selected; with no
        // match defIndex stays 0, and tag 0 is selected only when a topic is required.
        if (defIndex > 0 && selectedIndex != defIndex) {
            onTagClick(defIndex);
        } else if(alwaysSelect && topics != null && topics.size() > 0){
            onTagClick(defIndex);
        }
    }

    @Override
    public void onTagClick(int index) {
        // An index past the created tags clears the selection instead of throwing.
        if (topicsLayout != null && index < topicsLayout.getChildCount()) {
            boolean empty = topics == null || topics.isEmpty();
            boolean isAgain = selectedIndex == index;
            // Trace: with tag 2 selected, tapping 2 again yields -1 when alwaysSelect is false and
            // keeps 2 when it is true; an empty topic list always yields -1.
            selectedIndex = empty || (!alwaysSelect && isAgain) ? -1 : index;
            int count = topics == null ? 0 : topics.size();
            for (int i = 0; i < count; i++) {
                topicsLayout.getChildAt(i).setSelected(selectedIndex == i);
            }
        } else {
            selectedIndex = -1;
        }
        if (data != null) {
            // A cleared selection reaches the callback as a null topic.
            data.setSelectedTopic(selectedIndex < 0 ? null : topics.get(selectedIndex));
            data.onEditChanged();
        }
    }
}
