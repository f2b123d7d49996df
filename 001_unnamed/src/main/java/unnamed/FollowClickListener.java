/*
 * Click handler for a recommended user's follow button that builds an "addfollow" URL for that
 * user and passes it to the adapter's follow request. If HWID login is not enabled, it starts a
 * silent login instead and sends nothing.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.fans.module.recommend.focus.adapter.FocusUserAdapter;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;

public class FollowClickListener implements View.OnClickListener {
        public final FocusUserAdapter adapter;
        public final FocusBean.RecommendedThreadsBean.RecommendedBean item;
        public final LinearLayout followButtonLayout;
        public final LinearLayout followStateLayout;

        public FollowClickListener(FocusUserAdapter adapter,
                                   FocusBean.RecommendedThreadsBean.RecommendedBean item,
                                   LinearLayout followButtonLayout,
                                   LinearLayout followStateLayout) {
            this.adapter = adapter;
            this.item = item;
            this.followButtonLayout = followButtonLayout;
            this.followStateLayout = followStateLayout;
        }

        @Override
        public void onClick(View v) {
            // Returning here means this click is spent on the login attempt, so the user has to
            // click again before any follow request is sent.
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();
                return;
            }
            String url = UrlConfig.getUrl("addfollow");
            String uid = item.getUid();
            // The uid is appended with "&" and is not encoded, so the base URL must already carry
            // a query string; for example "...?a=1" becomes "...?a=1&uid=42".
            url += "&uid=" + uid;

            // Hands the two layouts captured when this listener was built, plus the flag true, to
            // the adapter's shared follow-request method.
            FocusUserAdapter.sendFollowRequest(adapter, url, followButtonLayout, followStateLayout, true);
        }
    }
