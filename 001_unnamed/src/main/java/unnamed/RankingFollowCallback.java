package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.recommend.ranking.fragment.RakingListfragment;

/**
 * Reply of a follow from the rankings: a success is confirmed and the list reloaded (the row then reads
 * followed), a refusal shows the server's message.
 */
public class RankingFollowCallback extends TypedCallback<String> {
    public final RakingListfragment fragment;

    public RankingFollowCallback(RakingListfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (RakingListfragment.getResult(response.body()) == 0) {
            ToastHelper.show(R.string.focus_on_success);
            // The list loads again as a pull to refresh does, and the row shows the member as followed.
            fragment.initData();
        } else {
            ToastHelper.showText(MineBaseAdapter.getResultMsg(response.body()));
        }
    }
}
