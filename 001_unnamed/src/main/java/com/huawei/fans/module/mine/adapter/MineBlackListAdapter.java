/*
 * Binds each blacklisted user's avatar and name into a row and attaches a BlackListClickListener,
 * built from this adapter, the item and the holder, to focus_on_group; the FocusListener from the
 * constructor is kept in a public field.
 */
package com.huawei.fans.module.mine.adapter;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineBlackListBean;

import java.util.List;

import unnamed.FocusListener;
import unnamed.ImageLoader;
import unnamed.BlackListClickListener;
import androidx.annotation.Nullable;

/**
 * 黑名单
 *
 */
public class MineBlackListAdapter extends MineBaseAdapter<MineBlackListBean> {
    public FocusListener focusListener = null;

    public MineBlackListAdapter(int layoutResId, @Nullable List<MineBlackListBean> data, FocusListener focusListener) {
        super(layoutResId, data);
        this.focusListener = focusListener;
    }

    @Override
    public void convert(BaseViewHolder helper, MineBlackListBean item) {
        ImageLoader.display(mContext, item.getAvatar(), helper.getView(R.id.follow_face_iv));
        helper.setText(R.id.follow_title_iv, item.getUsername());

        helper.getView(R.id.focus_on_group)
                .setOnClickListener(new BlackListClickListener(this, item, helper));
    }

}
