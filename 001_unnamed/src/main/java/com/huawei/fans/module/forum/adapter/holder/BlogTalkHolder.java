/*
 * Shows the topic link attached to a blog post as a tappable title row. setListener reads the
 * LinkItem from the listener's blog detail info and hides the whole row when there is none.
 * onClick forwards taps on the title container to the listener's fragment when that fragment
 * implements BlogDetailsActions.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;

import unnamed.BlogFloorListener;
import unnamed.BlogFloorListener;
import unnamed.BlogDetailsActions;
import androidx.annotation.NonNull;
import unnamed.ScreenUtils;

public class BlogTalkHolder extends AbstractBaseViewHolder implements
        View.OnClickListener {

    /**
     * Topic text is capped at the content width minus 79 dp, computed once from the application
     * context when the class loads.
     */
    public static final int MAX = ScreenUtils.getContentWidth(HwFansApplication.getContext()) - ScreenUtils.dpToPx
            (HwFansApplication.getContext(), 79);

    public final View mConvertView;

    public BlogFloorListener mListener;
    public LinkItem mLinkItem;

    public final View llContainer;
    public final TextView tvTalk;

    public BlogTalkHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_talk);
        mConvertView = itemView;
        // Tagging the root view with the holder lets code that holds only the view get back to
        // this holder.
        mConvertView.setTag(this);

        llContainer = mConvertView.findViewById(R.id.ll_title);
        tvTalk = mConvertView.findViewById(R.id.tv_talk);

        llContainer.setOnClickListener(this);
        tvTalk.setMaxWidth(MAX);
    }

    public void setListener(BlogFloorListener listener) {
        mListener = listener;

        BlogFloorListener callback2 = mListener;
        if (callback2 == null) {
            return;
        }

        mLinkItem = callback2.getBlogDetailInfo().getLinkItem();
        if (mLinkItem == null) {
            // The entire root view is hidden here, unlike the video variant, which hides only the
            // title container.
            mConvertView.setVisibility(View.GONE);
        } else {
            mConvertView.setVisibility(View.VISIBLE);
            tvTalk.setText(mLinkItem.getTopic_name());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                // Only a fragment implementing BlogDetailsActions can open the topic; any other
                // fragment, or a missing listener, ignores the tap.
                if (mListener != null && mListener.getFragment() instanceof BlogDetailsActions) {
                    ((BlogDetailsActions) mListener.getFragment()).openTopicRecommend(mLinkItem);
                }
                break;
            default:
                break;
        }
    }
}
