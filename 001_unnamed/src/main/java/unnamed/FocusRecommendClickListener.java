/*
 * On a click, casts a PK vote for a recommended thread. It calls FocusAdapter.votePk with the
 * holder's context, the constant 2, the holder's pkpost and the thread bean captured at
 * construction.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.recommend.focus.bean.FocusBean;

public class FocusRecommendClickListener implements ViewClickCallback {
    public final FocusAdapter.ThreadViewHolder holder;
    public final FocusBean.RecommendedThreadsBean threadsBean;

    public FocusRecommendClickListener(FocusAdapter.ThreadViewHolder itemHolder, FocusBean.RecommendedThreadsBean recommendedThreadsBean) {
        this.holder = itemHolder;
        this.threadsBean = recommendedThreadsBean;
    }

    @Override
    public void onViewClicked(View view) {
        FocusAdapter.votePk(this.holder.getContext(), 2, this.holder.pkpost, this.threadsBean);
    }
}
