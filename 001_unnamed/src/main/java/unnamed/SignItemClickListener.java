/*
 * Handles a click on one quick-entry item of a SignListBean: it records the entry's id through the
 * adapter, then opens a page with DeepLinkRouter from the adapter's activity. The clicked position
 * indexes item.getQuickenter() directly, so it must match that list's order and size.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.signdays.adapter.SingEveryDayAdapter;
import com.huawei.fans.module.signdays.bean.SignListBean;

public class SignItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * 外部类对象的引用
     */
    public final SingEveryDayAdapter   adapter;
    public final SignListBean          item;

    public SignItemClickListener(SingEveryDayAdapter singEveryDayAdapter, SignListBean item) {
        this.adapter = singEveryDayAdapter;
        this.item = item;
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        adapter.recordQuickEnterClick(item.getQuickenter().get(position).getId());
        // For type "activity" the url path is the page target; any other type string is itself
        // passed as the target, with the url path still given as the last argument.
        if (item.getQuickenter().get(position).getType().equals("activity")) {
            DeepLinkRouter.openPage(
                    adapter.mActivity,
                    item.getQuickenter().get(position).getUrlpath(),
                    item.getQuickenter().get(position).getName(), true, "", item.getQuickenter().get(position).getUrlpath());
        } else {
            //跳转到不同的类型
            DeepLinkRouter.openPage(
                    adapter.mActivity,
                    item.getQuickenter().get(position).getType(),
                    item.getQuickenter().get(position).getName(), true, "", item.getQuickenter().get(position).getUrlpath());
        }

    }
}
