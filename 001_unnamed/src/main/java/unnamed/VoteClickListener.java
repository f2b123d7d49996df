/*
 * Click handler for poll options that keeps each poll item's selected flag consistent with the
 * vote holder's mode. In radio mode the tapped option becomes the one selected item and the
 * previous one is cleared. In multi-choice mode a tap toggles the option, but a new selection is
 * refused once maxchoices items are already selected. The view's tag must be the option holder
 * that matches the mode, or the click does nothing.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.PollDetail;
import com.huawei.fans.module.forum.adapter.holder.BlogVoteHolder;

public class VoteClickListener implements View.OnClickListener {

    public final BlogVoteHolder holder;

    public VoteClickListener(BlogVoteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (BlogVoteHolder.accessIsRadio(holder) && v.getTag() instanceof BlogVoteHolder.SingleOptionHolder) {//单选
            BlogVoteHolder.SingleOptionHolder holderRadio = (BlogVoteHolder.SingleOptionHolder) v.getTag();
            // The previous selection is read before it is replaced, so it can be cleared later. It
            // is left alone when the same option is tapped again.
            PollDetail.PollItemInfo pollItemInfo = BlogVoteHolder.accessSelectedItem(holder);
            BlogVoteHolder.accessSetSelectedItem(holder, holderRadio.pollItem);
            if (pollItemInfo != null && pollItemInfo != BlogVoteHolder.accessSelectedItem(holder)) {
                pollItemInfo.setSd_selected(false);
            }
            BlogVoteHolder.accessSelectedItem(holder).setSd_selected(true);
            BlogVoteHolder.accessUpdateSingleOptions(holder);

        } else if (!BlogVoteHolder.accessIsRadio(holder) && v.getTag() instanceof BlogVoteHolder.MultiOptionHolder) {//多选
            BlogVoteHolder.MultiOptionHolder holderCheck = (BlogVoteHolder.MultiOptionHolder) v.getTag();
            if (holderCheck.pollItem != null) {
                if (holderCheck.pollItem.isSd_selected()) {//取消选中状态
                    holderCheck.pollItem.setSd_selected(false);
                } else {//处于未选中状态
                    //处于未选中状态,如果计数器未超限（选中数小于最大选中数），则选中
                    int max_choices = BlogVoteHolder.accessInfo(holder).getPoll().getMaxchoices();
                    int checked_count = 0;
                    // Counts the selected items across all multi-option holders. With maxchoices 3
                    // and two items selected, the count is 2, which is below 3, so the tap
                    // selects. With three already selected, the tap changes nothing.
                    for (int index = 0, size = BlogVoteHolder.accessMultiOptionViews(holder).size(); index < size; index++) {
                        BlogVoteHolder.MultiOptionHolder checkTag = BlogVoteHolder.accessMultiOptionViews(holder).get(index);
                        PollDetail.PollItemInfo item = checkTag.pollItem;
                        if (item != null) {
                            if (item.isSd_selected()) {
                                checked_count++;
                            }
                        }
                    }
                    if (checked_count < max_choices) {//未超过最大选中数
                        holderCheck.pollItem.setSd_selected(true);
                    }
                }
            }
            // Refreshes on every multi-choice tap, including when the limit blocked the selection
            // or the poll item is null.
            holderCheck.update();
        }
    }

}
