/*
 * Shows the topic linked to a post as a row: tapping the row opens the topic selector, and the
 * delete button removes the link. bind hides the whole row when there is no callback or the
 * callback has no linked topic; otherwise it shows the topic name. Clicks are dispatched by view
 * id to the callback and ignored when none is bound.
 */
package com.huawei.fans.module.forum.activity.publish.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;

import androidx.annotation.NonNull;
import unnamed.ScreenUtils;

public class PublishTalkHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    /**
     * 话题文字最大宽度：内容宽度减去79dp
     */
    public static final int MAX = ScreenUtils.getContentWidth(HwFansApplication.getContext()) - ScreenUtils.dpToPx(HwFansApplication.getContext(), 79.0F);

    public final TextView tvTalk;
    public final ImageView ivTalkDel;
    public final View llContainer;

    public final View mConvertView;

    public PublishCallback mListener;

    public PublishTalkHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_talk);

        mConvertView = itemView;
        mConvertView.setTag(this);

        this.llContainer = mConvertView.findViewById(R.id.ll_title);
        this.tvTalk = (TextView) mConvertView.findViewById(R.id.tv_talk);
        this.ivTalkDel = (ImageView) mConvertView.findViewById(R.id.btn_del);

        ivTalkDel.setOnClickListener(this);
        llContainer.setOnClickListener(this);

        // MAX is static and computed once when the class loads, so this cap does not follow later
        // changes in content width.
        tvTalk.setMaxWidth(MAX);
    }

    public void bind(PublishCallback call) {

        this.mListener = call;

        LinkItem item = (mListener == null) ? null : mListener.getLinkItem();

        // GONE also removes the row's space from the layout, not just its content.
        if (item == null) {
            mConvertView.setVisibility(View.GONE);
        } else {
            mConvertView.setVisibility(View.VISIBLE);
            tvTalk.setText(item.getTopic_name());
        }
    }

    @Override
    public void onClick(View v) {
        // The two ids match the two views given this listener in the constructor.
        switch (v.getId()) {

            case R.id.btn_del:
                if(mListener != null){
                    mListener.delOpenLinkTopic();
                }
                break;

            case R.id.ll_title:
                if(mListener != null){
                    mListener.doOpenLinkTopicSelector();
                }
                break;
        }
    }
}
