/*
 * Inflates one tag chip and shows the given string in it; the chip takes clicks but does nothing
 * with them.
 */
package com.huawei.fans.forum.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.forum.R;

public class TagItemHolder implements View.OnClickListener {


    public final View tagView;
    public final Context mContext;
    private final TextView tagText;


    public TagItemHolder(Context context) {
        this.mContext = context;
        this.tagView = LayoutInflater.from(this.mContext).inflate(R.layout.view_item_tag, null);
        this.tagText = tagView.findViewById(R.id.tv_tag);
        // The holder is the click listener, but its onClick is empty.
        this.tagView.setOnClickListener(this);
    }

    public void bindTag(final String bean) {
        tagText.setText(bean);

    }

    @Override
    public void onClick(View v) {
    }
}
