/*
 * Opens a poll item's web page when a row in the vote list is tapped, titling the page with the
 * vote_content string.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.recommend.vote.activity.FansVoteActivity;

/**
 * <strong>点击投票item监听</strong>
 */
public class VoteItemClickListener implements AdapterView.OnItemClickListener {

    public final FansVoteActivity activity;

    public VoteItemClickListener(FansVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View root, int index, long id) {
        // index is used directly on activity.pollItems, so rows must follow that list's order or
        // get opens the wrong page or throws.
        WebActivity.startWebPageNoTag(activity, activity.pollItems.get(index).getAddr(),
                activity.getString(R.string.vote_content));
    }
}
