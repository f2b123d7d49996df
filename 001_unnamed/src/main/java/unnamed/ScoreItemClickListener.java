/*
 * Debounced click handler for a feed thread item. Clicks on the subject view open the thread's
 * detail page, using the item's tid parsed to a long. Clicks on the share layout open the share
 * dialog, and clicks on any other view do nothing.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class ScoreItemClickListener extends DebouncedClickListener {

    public final FocusAdapter.ThreadViewHolder holder;

    public ScoreItemClickListener(FocusAdapter.ThreadViewHolder itemTextViewHolder) {
        this.holder = itemTextViewHolder;
    }


    @Override
    public void onSingleClick(View v) {
        if(v == holder.subjec_item){
            BlogDetailsActivity.startByTidWithContext(FocusAdapter.ThreadViewHolder.getActivity(holder), StringUtils.getLong(FocusAdapter.ThreadViewHolder.getItemData(holder).getTid()));
            // Adds one to the stored feed position, so a stored 0 is logged as position 1. Only
            // positions up to 10 are sent to analytics.
            int position = FocusAdapter.ThreadViewHolder.getItemData(holder).getCs_position_infeeds()+1;
            if(position<=10){
                String url = null;
                HiAnalyticsHelper.onEvent(holder.getContext(), "首页图文feed流", "点击第" + position + "个位置，url是：" + url);
            }
        }else if(v ==holder.share_layout){
            FocusAdapter.ThreadViewHolder.showShareDialog(holder);
        }

    }

}
