/*
 * Handles a tap on a banner entry. A nonzero tid opens the blog detail screen for that thread,
 * using startBlog when the item's isHandphoto_activity flag is set and a plain intent otherwise. A
 * tid of 0 instead opens the banner's url, with its title, as a web page through UrlUtils.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.fans.bean.photograph.BannerBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.photograph.adapter.banner.BannerAdapter;

public class BannerItemClickListener implements View.OnClickListener{
    public final BannerAdapter adapter;
    public final BannerBean item;

    public BannerItemClickListener(BannerAdapter adapter, BannerBean item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        String banner_url = item.getUrl();
        int tid = item.getTid();
        if (tid != 0) {
            if (item.isHandphoto_activity()) {
                BlogDetailsActivity.startBlog(adapter.mContext, tid, 0L,null, 0);
            } else {
                adapter.mContext.startActivity(BlogDetailsActivity.createIntentForBlog((Context) adapter.mContext, (long) tid));
            }
        } else {
            UrlUtils.openFansWebPage(adapter.mContext, banner_url, item.getTitle());
        }
    }
}
