/*
 * Handles clicks on child views inside ranking-list rows, taking the clicked row's user from the
 * geeklist of the fragment held by the callback.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.recommend.ranking.fragment.RakingListfragment;

public class RankItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

	public final RakingInitCallback historyLoadCallback;

	public RankItemClickListener(RakingInitCallback historyLoadCallback) {
		this.historyLoadCallback = historyLoadCallback;
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Both follow buttons send the same follow request for the row's uid. The avatar opens
		// that user's centre page, except at position 0, where nothing happens.
		switch (view.getId()) {
		case R.id.rank_guanzhu:
			RakingListfragment.requestFollowOf(historyLoadCallback.fragment, historyLoadCallback.fragment.geeklist.get(position).getUid());
			break;
		case R.id.rank_guanzhu_center:
			RakingListfragment.requestFollowOf(historyLoadCallback.fragment, historyLoadCallback.fragment.geeklist.get(position).getUid());
			break;
		case R.id.user_img:
			// position indexes geeklist directly, and the uid string must parse as an int, or
			// Integer.parseInt throws NumberFormatException.
			if (position != 0)
				HisCenterActivity.start(RakingListfragment.activityOf(historyLoadCallback.fragment), Integer.parseInt(historyLoadCallback.fragment.geeklist.get(position).getUid()));
			break;

		default:
			break;
		}

	}
}
