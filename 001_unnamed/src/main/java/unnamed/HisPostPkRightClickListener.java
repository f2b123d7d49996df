package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;

/**
 * Vote for the second side of a PK post (stand 2); the same checks as HisPostPkClickListener.
 */
public class HisPostPkRightClickListener implements ViewClickCallback {
    public final HisPostAdapter hisPostAdapter;
    public final MineHisPostBean item;
    public final PkPostView pkPostView;

    public HisPostPkRightClickListener(HisPostAdapter hisPostAdapter, MineHisPostBean item, PkPostView pkPostView) {
        this.hisPostAdapter = hisPostAdapter;
        this.item = item;
        this.pkPostView = pkPostView;
    }

    @Override
    public void onViewClicked(View view) {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        if (item.getIsend() == 1) {
            ToastHelper.show(R.string.mine_pk_post_is_end);
            return;
        }
        hisPostAdapter.postVote(HisPostAdapter.getDebateTag(hisPostAdapter),
                HisPostAdapter.getVoteParams(hisPostAdapter, item.getTid(), 2), pkPostView, item);
    }
}
