/*
 * Holds the join section of a blog activity. The constructor inflates the layout, finds the
 * reminder text and makes it fake bold. bind only caches state: the item data, position, both
 * listeners, and the activity data and join user info taken from the listener's blog detail. It
 * does not update any view.
 */
package com.huawei.fans.module.forum.adapter.holder.active_join;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogActivityData;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.KeyValuePair;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;

import java.util.List;

import unnamed.BlogFloorListener;
import unnamed.BlogDetailsContract;
import unnamed.ViewUtils;

public class BlogFloorActiveJoinHolder extends AbstractBaseViewHolder {
    public TextView remindView;

    public BlogDetailInfo blogDetailInfo;
    public BaseBlogDetailsAdapter.ItemData mode;
    public BlogFloorListener mListener;
    public List<KeyValuePair<List<String>>> joinUserInfo;
    public BlogDetailsContract joinListener;
    public final Context mContext;
    public final View mConvertView;

    public BlogActivityData activityData;
    public int position;

    public BlogFloorActiveJoinHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_active_to_join);

        mContext = itemView.getContext();
        mConvertView = itemView;

        remindView = (TextView) mConvertView.findViewById(R.id.tv_join_remind);

        // Applied once at construction, so it holds for every later bind of this holder.
        ViewUtils.setFakeBold(remindView, true);
    }

    public void bind(final BaseBlogDetailsAdapter.ItemData mode,
                     int position, final BlogFloorListener listener,
                     final BlogDetailsContract joinFieldListener) {
        this.mode = mode;
        this.mListener = listener;
        this.joinListener = joinFieldListener;
        this.position = position;
        // Each derived field becomes null when the listener or its blog detail is null, so readers
        // must check for null.
        this.blogDetailInfo = listener == null ? null : listener.getBlogDetailInfo();
        this.activityData = blogDetailInfo == null ? null : blogDetailInfo.getActivity_data();
        this.joinUserInfo = blogDetailInfo == null ? null : blogDetailInfo.getActivity_userinfo();
    }
}
