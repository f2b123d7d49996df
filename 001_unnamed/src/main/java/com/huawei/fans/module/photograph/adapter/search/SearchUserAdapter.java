package com.huawei.fans.module.photograph.adapter.search;

import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.photograph.db.bean.UserList;

import java.util.List;

import unnamed.ImageLoader;

/**
 * Users found by a search, in one row: avatar and name.
 */
public class SearchUserAdapter extends BaseQuickAdapter<UserList.User, BaseViewHolder> {

    public SearchUserAdapter(int layoutResId, List<UserList.User> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserList.User item) {
        helper.setText(R.id.tv_search_user_name, item.getUsername());
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_search_user_avatar));
    }
}
