/*
 * Binds entries in the service list. Entries flagged as default use a bundled icon resource and
 * may show the update red dot, while other entries load their icon from a URL and never show the
 * dot. The bottom divider is hidden only for the "mineabout" entry.
 */
package com.huawei.fans.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineServiceBean;

import java.util.List;

import unnamed.ImageLoader;
import androidx.annotation.Nullable;

public class MineServiceAdapter extends MineBaseAdapter<MineServiceBean> {

    public MineServiceAdapter(int layoutResId, @Nullable List<MineServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MineServiceBean item) {

        helper.setText(R.id.myservice_tv, item.getName());
        // The red dot needs both isRedPoint and the "mineupdate" urlpath, so a red-point flag on
        // any other default entry stays hidden.
        if (item.isIsdefault()) {
            helper.setImageResource(R.id.myservice_iv, item.getIconRes());
            helper.setVisible(R.id.red_dot_updata, item.isRedPoint() && "mineupdate".equals(item.getUrlpath()));
        } else {
            ImageLoader.loadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.myservice_iv));
            helper.setVisible(R.id.red_dot_updata, false);
        }

        // Both branches set the divider explicitly, so a recycled row can't keep the hidden state.
        // The null checks let this bind work with layouts that have no bottom_line view.
        if("mineabout".equals(item.getUrlpath())){
            ImageView bottomLine = helper.getView(R.id.bottom_line);
            if(bottomLine != null){
                bottomLine.setVisibility(View.GONE);
            }
        } else {
            ImageView bottomLine = helper.getView(R.id.bottom_line);
            if(bottomLine != null){
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
