/*
 * Row holder for one attachment entry in a blog. It looks up the icon, name, size and options
 * views of the inflated layout and tags the row view with itself. Clicks on the title row and the
 * options icon both go to this holder's onClick.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;

public class BlogEnclosureHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    /**
     * Same view as itemView; the tag set on it gives code that only has the view a way back to
     * this holder.
     */
    public final View mConvertView;
    public final TextView tvSize;
    public final TextView tvName;
    public final ImageView icon;
    public final ImageView options;
    public final View llContainer;
    public LinkItem linkItem;


    public BlogEnclosureHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_enclosure);
        mConvertView = itemView;
        mConvertView.setTag(this);
        llContainer = mConvertView.findViewById(R.id.ll_title);
        icon = mConvertView.findViewById(R.id.iv_icon);
        tvName = mConvertView.findViewById(R.id.tv_enclosure);
        tvSize = mConvertView.findViewById(R.id.tv_size);
        options = mConvertView.findViewById(R.id.iv_options);

        // One listener for two targets, so onClick would need the clicked view's id to tell the
        // title row from the options icon apart.
        llContainer.setOnClickListener(this);
        options.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
