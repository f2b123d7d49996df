package com.huawei.fans.module.photograph.adapter;

import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;

import java.util.List;

import unnamed.ForumListResponse;
import unnamed.ImageLoader;

/**
 * The strip of photo types above the "find" grid: each type's picture and name.
 */
public class SnapHeaderAdapter extends BaseQuickAdapter<ForumListResponse.ForumType, BaseViewHolder> {

    public SnapHeaderAdapter(List<ForumListResponse.ForumType> data) {
        super(R.layout.snap_header_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ForumListResponse.ForumType item) {
        helper.setText(R.id.snap_header_name, item.getName());
        ImageLoader.load(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.snap_header_image));
    }
}
