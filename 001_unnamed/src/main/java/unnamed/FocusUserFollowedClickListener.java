/*
 * Click handler for a follow button in a recommended-users list: when login is not enabled it only
 * starts a silent login, otherwise it builds the follow URL for the item's user id and hands it,
 * with both layouts, to the adapter's request helper.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.fans.module.recommend.focus.adapter.FocusUserAdapter;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;

//添加关注按钮
public class FocusUserFollowedClickListener implements View.OnClickListener {
    public final FocusUserAdapter adapter;
    public final FocusBean.RecommendedThreadsBean.RecommendedBean item;
    public final LinearLayout followLayout;
    public final LinearLayout unfollowLayout;

    public FocusUserFollowedClickListener(FocusUserAdapter adapter, FocusBean.RecommendedThreadsBean.RecommendedBean item, LinearLayout followLayout, LinearLayout unfollowLayout) {
        this.adapter = adapter;
        this.item = item;
        this.followLayout = followLayout;
        this.unfollowLayout = unfollowLayout;
    }

    @Override
    public void onClick(View v) {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            String followUrl = UrlConfig.getUrl("addfollow");
            String uid = item.getUid();
            // Appended with &, so the addfollow URL must already carry a query string; for example
            // ...?a=1 becomes ...?a=1&uid=42.
            followUrl = followUrl + "&uid=" + uid;
            FocusUserAdapter.sendFollowRequest(adapter, followUrl, followLayout, unfollowLayout, false);
        }

    }
}
