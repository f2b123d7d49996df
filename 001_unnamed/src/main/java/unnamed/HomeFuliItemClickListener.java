package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

/**
 * A benefit in the recommend page's header: the click is reported (welfareclick), then its page
 * opens, by url path for "activity" entries and by type for the others.
 */
public class HomeFuliItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RecommendPresenter presenter;

    public HomeFuliItemClickListener(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FuliListBean.WelfarelistBean item = presenter.fuliList.get(position);
        presenter.reportFrameClick(item.getId(), "welfareclick");
        String page = "activity".equals(item.getType()) ? item.getUrlpath() : item.getType();
        DeepLinkRouter.openPage(RecommendPresenter.getActivity(presenter), page, item.getName(), true,
                item.getIcon(), item.getUrlpath());
    }
}
