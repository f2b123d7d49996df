/*
 * Sends a vote for one side of a pk post when its view is clicked, after checking login and
 * whether the pk has ended.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;

/**
 * pk 图进行投票的事件。
 */
public class PkPostClickListener implements ViewClickCallback {
    public final MinePkPostAdapter adapter;
    public final MinePkPostBean item;
    public final PkPostView pkPostView;

    public PkPostClickListener(MinePkPostAdapter adapter, MinePkPostBean item, PkPostView pkPostView) {
        this.adapter = adapter;
        this.item = item;
        this.pkPostView = pkPostView;
    }

    /** The side voted for: 2, the red side (against). */
    public int stand() {
        return 2;
    }

    @Override
    public void onViewClicked(View view) {
        // Without login enabled the click only starts a silent login and casts no vote; an ended
        // pk (getIsend() == 1) shows a toast instead.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else if (item.getIsend() == 1) {
            ToastHelper.show(R.string.mine_pk_post_is_end);
        } else {
            // The vote request carries the post's tid and the stand value, 2 here.
            adapter.postVote(MinePkPostAdapter.getAddDebateAction(), MinePkPostAdapter.buildParams(item.getTid(), stand()), pkPostView, item);
        }
    }
}
