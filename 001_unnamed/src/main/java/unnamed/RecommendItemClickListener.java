/*
 * Handles a click on a child view of a recommend feed item. It takes the item at the clicked
 * position from the presenter's list, opens it, and then reports the position to analytics. A
 * plain web URL that carries a numeric tid opens BlogDetailsActivity, a plain web URL without
 * "tid=" goes to UrlUtils.openFansWebPage, and any other URL opens a WebActivity page. An item
 * with no URL but a non-empty tid opens BlogDetailsActivity for that tid.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.recommend.bean.RecommendBean;

public class RecommendItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final RecommendPresenter presenter;

    public RecommendItemClickListener(RecommendPresenter recommendPresenter) {
        this.presenter = recommendPresenter;
    }

    @Override // com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter.OnItemChildClickListener
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes recommendList directly, so it must lie within that list's bounds.
        RecommendBean.ListBean listBean = this.presenter.recommendList.get(position);
        String url = null;
        if (listBean.getUrl() != null) {
            url = listBean.getUrl();
            if (UrlUtils.isPlainWebUrl(url)) {
                if (url.contains("tid=")) {
                    // The tid is the text after the last '=': a URL ending in tid=123 gives 123,
                    // while one ending in tid=abc fails to parse and falls back to the web page.
                    String tidText = url.substring(url.lastIndexOf("=") + 1);
                    try {
                        // This is an int parse, so a tid beyond int range also throws
                        // NumberFormatException and falls back to the web page, even though the
                        // launcher takes a long.
                        int tid = Integer.parseInt(tidText);
                        if (listBean.getThreadtype() == 3) {
                            BlogDetailsActivity.startByTidWithContext(RecommendPresenter.getActivity(this.presenter), (long) tid);
                        } else {
                            BlogDetailsActivity.startByTidWithContext(RecommendPresenter.getActivity(this.presenter), (long) tid);
                        }
                    } catch (NumberFormatException e) {
                        WebActivity.startWebPageNoTag(RecommendPresenter.getActivity(this.presenter), url, listBean.getSubject());
                    }
                } else {
                    UrlUtils.openFansWebPage(RecommendPresenter.getActivity(this.presenter), url, listBean.getSubject());
                }
            } else {
                WebActivity.startWebPageNoTag(RecommendPresenter.getActivity(this.presenter), url, listBean.getSubject());
            }
        } else if (!StringUtils.isEmpty(listBean.getTid())) {
            BlogDetailsActivity.startByTidWithContext(RecommendPresenter.getActivity(this.presenter), Long.parseLong(listBean.getTid()));
        }
        // The position is 1-based, and only positions 1 to 10 are reported. url is still null here
        // when the item had no URL.
        this.presenter.unusedCount = position + 1;
        if (this.presenter.unusedCount <= 10) {
            HiAnalyticsHelper.onEvent(RecommendPresenter.getActivity(this.presenter), "首页图文feed流", "点击第" + this.presenter.unusedCount + "个位置，url是：" + url);
        }
    }
}
