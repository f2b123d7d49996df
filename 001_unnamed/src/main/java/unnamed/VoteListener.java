package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.PollDetail;

/**
 * The vote row of a poll thread asks the screen to send the picked answers (option ids, comma
 * separated); what it gets back becomes the row's selected option.
 */
public interface VoteListener {
    PollDetail.PollItemInfo onVote(View submit, String answers);
}
