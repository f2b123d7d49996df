/*
 * Handles a tap on one banner page. It logs the page's 1-based position and link to analytics,
 * then opens the link by one of three routes.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.bean.Recommend.AdvertisementItem;
import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;
import com.huawei.fans.module.recommend.adapter.AdvertisementPagerAdapter;

/**
 * 轮播图的点击监听
 */
public class BannerClickListener implements View.OnClickListener {

    public final AdvertisementItem item;
    /**
     * Zero-based page index that is logged as position + 1, so index 0 is logged as position 1.
     */
    public final int position;
    public final AdvertisementPagerAdapter adapter;

    public BannerClickListener(AdvertisementPagerAdapter adapter, AdvertisementItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String url = item.getInformationUrl();
        // 统计点击的位置以及所点击的链接
        HiAnalyticsHelper.onEvent(adapter.mContext, "推荐页Banner", "点击第" + (position + 1) + "个位置,链接为:" + url);
        // Anniversary links get their own activity through a share intent. Other links go to the
        // fans web router first, and only when it returns false does the URL open as a plain web
        // page titled with the item's title.
        if (AnnivarsaryWebActivity.isAnnivarsaryUrl(url)) {
            adapter.mActivity.startActivity(AnnivarsaryWebActivity.createShareIntent(adapter.mActivity, false, url));
        } else if (!UrlUtils.openFansWebPage(adapter.mActivity, url, null))
            WebActivity.startWebPageNoTag(adapter.mActivity, url, item.getTitle());
    }

}
