package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.recommend.fuli.activity.FuliFragment;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

/**
 * A benefit of the welfare tab: the click is reported, then an "activity" entry opens its url
 * path and any other entry its type.
 */
public class FuliFragmentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final FuliFragment fragment;

    public FuliFragmentItemClickListener(FuliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FuliListBean.WelfarelistBean item = fragment.welfareList.get(position);
        fragment.clickWelfare(item.getId());
        Activity activity = FuliFragment.activityOf(fragment);
        String page = "activity".equals(item.getType()) ? item.getUrlpath() : item.getType();
        DeepLinkRouter.openPage(activity, page, item.getName(), true, item.getIcon(), item.getUrlpath());
    }
}
