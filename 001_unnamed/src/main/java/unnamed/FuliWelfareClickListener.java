/*
 * On click, opens FuliListActivity using the presenter's activity, with the fans_welfare string
 * from the presenter's context resources as the second argument.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.fuli.activity.FuliListActivity;

public class FuliWelfareClickListener implements View.OnClickListener {

    public final RecommendPresenter presenter;

    public FuliWelfareClickListener(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        FuliListActivity.start(RecommendPresenter.getActivity(presenter), RecommendPresenter.getContext(presenter).getResources().getString(R.string.fans_welfare) );
    }
}
