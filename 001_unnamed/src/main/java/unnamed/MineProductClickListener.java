/*
 * Item click listener for the fragment's product list that opens the clicked product's web page,
 * passing the product's URL and name.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.bean.MineTimeOffBean;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;

/**
 * Item点击，打开对应商品页面
 */
public class MineProductClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MineCenterFragment fragment;

    public MineProductClickListener(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into the list returned for the fragment, so that
        // list must be in the same order as the adapter's items.
        MineTimeOffBean productItem = MineCenterFragment.getTimeOffList(fragment).get(position);
        UrlUtils.openFansWebPage(MineCenterFragment.getFragmentContext(fragment), productItem.getProducturl(), productItem.getProductname());
    }
}
