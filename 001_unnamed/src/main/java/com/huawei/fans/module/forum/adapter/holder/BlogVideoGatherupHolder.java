/*
 * Footer row with a single bold button that collapses the expanded video post content. It calls
 * the listener's onShowAll with false, the opposite of the expand call made from the video host
 * header.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.BlogFloorListener;
import androidx.annotation.NonNull;
import unnamed.ViewUtils;

public class BlogVideoGatherupHolder extends AbstractBaseViewHolder implements
        View.OnClickListener {

    public final Context mContext;
    public BlogFloorListener mListener;

    public final TextView btnGatherup;

    public BlogVideoGatherupHolder(@NonNull ViewGroup parent,
            BlogFloorListener listener) {
        super(parent, R.layout.item_blog_floor_video_gatherup);
        mContext = parent.getContext();
        // The listener is fixed at construction; no bind method replaces it.
        mListener = listener;

        btnGatherup = itemView.findViewById(R.id.btn_gatherup);

        btnGatherup.setOnClickListener(this);
        ViewUtils.setFakeBold(btnGatherup, true);
    }

    @Override
    public void onClick(View view) {
        // Only the gather-up button is handled, since it is the only view registered with this
        // listener.
        if (view == btnGatherup) {
            mListener.onShowAll(false);
        }
    }
}
