/*
 * Topic link row embedded in the video post header. bindItem takes the listener and BlogDetailInfo
 * directly and shows the topic name in a width-capped text view. Taps on the title container go to
 * the listener's fragment when that fragment implements BlogDetailsActions.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;

import unnamed.BlogFloorListener;
import unnamed.BlogDetailsActions;
import androidx.annotation.NonNull;
import unnamed.ScreenUtils;

public class BlogTalkVideoHolder extends AbstractBaseViewHolder implements
        View.OnClickListener {

    /**
     * Cap on the topic text width: the content width minus 79 dp, fixed when the class loads.
     */
    public static final int MAX = ScreenUtils.getContentWidth(HwFansApplication.getContext()) - ScreenUtils.dpToPx
            (HwFansApplication.getContext(), 79);

    public final View mConvertView;
    public final View llContainer;
    public final TextView tvTalk;

    public BlogFloorListener mListener;
    public LinkItem mLinkItem;

    public BlogTalkVideoHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_video_talk);
        mConvertView = itemView;
        mConvertView.setTag(this);

        llContainer = mConvertView.findViewById(R.id.ll_title);
        tvTalk = mConvertView.findViewById(R.id.tv_talk);

        llContainer.setOnClickListener(this);
        tvTalk.setMaxWidth(MAX);
    }

    public void bindItem(BlogFloorListener listener, BlogDetailInfo info) {
        mListener = listener;
        // A null listener or null info returns before mLinkItem is reassigned, so the previous
        // link item and visibility stay in place.
        if (mListener == null) {
            return;
        }

        if (info == null) {
            return;
        }

        mLinkItem = info.getLinkItem();
        if (mLinkItem == null) {
            // Only the title container is hidden, so the root view added to the host header's
            // topic frame stays attached and visible.
            llContainer.setVisibility(View.GONE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            tvTalk.setText(mLinkItem.getTopic_name());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                // The tap is ignored unless a listener exists and its fragment implements
                // BlogDetailsActions; otherwise the current mLinkItem is passed to
                // openTopicRecommend.
                if (mListener != null && mListener.getFragment() instanceof BlogDetailsActions) {
                    ((BlogDetailsActions) mListener.getFragment()).openTopicRecommend(mLinkItem);
                }
                break;
            default:
                break;
        }
    }
}
