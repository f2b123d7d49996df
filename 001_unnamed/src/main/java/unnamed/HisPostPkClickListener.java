/*
 * Handles a click on one PK post in a user's post list by checking login first, then whether the
 * debate has ended. Only a logged-in user on an open debate reaches the vote request, which the
 * adapter sends with this item's tid.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;

public class HisPostPkClickListener implements ViewClickCallback {
    public final HisPostAdapter hisPostAdapter;
    public final MineHisPostBean item;
    public final PkPostView pkPostView;

    public HisPostPkClickListener(
            HisPostAdapter hisPostAdapter, MineHisPostBean item, PkPostView pkPostView) {
        this.hisPostAdapter = hisPostAdapter;
        this.item = item;
        this.pkPostView = pkPostView;
    }

    @Override
    public void onViewClicked(View view) {
        boolean isLogin = ScreenUtils.isHwidLoginEnabled();
        // Without a login the click only starts a silent login; the user must click again
        // afterwards to vote.
        if (!isLogin) {
            LoginHelper.loginSilently();
            return;
        }
        // An isend of 1 blocks voting and shows the "PK ended" toast; any other value goes on to
        // the vote.
        if (this.item.getIsend() == 1) {
            ToastHelper.show(R.string.mine_pk_post_is_end);
            return;
        }
        HisPostAdapter hisPostAdapter = this.hisPostAdapter;
        // The same adapter supplies the debate tag and the vote parameters, built from the post's
        // tid and the value 1, and receives the view and item so it can update them.
        hisPostAdapter.postVote(HisPostAdapter.getDebateTag(hisPostAdapter), HisPostAdapter.getVoteParams(this.hisPostAdapter, this.item.getTid(), 1), this.pkPostView, this.item);
    }
}
