package com.huawei.fans.module.photograph.adapter.search;

import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.bean.photograph.FormList;

import java.util.List;

import unnamed.ImageLoader;

/**
 * Plates found by a search, four to a row. Collapsed, only the first two rows are shown.
 */
public class SearchPlateAdapter extends BaseQuickAdapter<FormList.Forums, BaseViewHolder> {

    public static final int COLLAPSED_COUNT = 8;

    private boolean collapsed;

    public SearchPlateAdapter(int layoutResId, List<FormList.Forums> data) {
        super(layoutResId, data);
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return collapsed ? Math.min(count, COLLAPSED_COUNT) : count;
    }

    @Override
    public void convert(BaseViewHolder helper, FormList.Forums item) {
        helper.setText(R.id.tv_search_plate_name, item.getName());
        ImageLoader.load(mContext, item.getIconurl(), (ImageView) helper.getView(R.id.iv_search_plate_icon));
    }
}
