package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

/** A followed user's thread row: the share button opens the share dialog, the row opens the thread. */
public class ThreadSingleClickListener extends DebouncedClickListener {
    public final FocusAdapter.ThreadViewHolder holder;

    public ThreadSingleClickListener(FocusAdapter.ThreadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == holder.share_layout) {
            FocusAdapter.ThreadViewHolder.showShareDialog(holder);
        } else if (v == holder.subjec_item) {
            Activity activity = FocusAdapter.ThreadViewHolder.getActivity(holder);
            if (activity != null && FocusAdapter.ThreadViewHolder.getItemData(holder) != null) {
                BlogDetailsActivity.startByTidWithContext(activity,
                        StringUtils.getLong(FocusAdapter.ThreadViewHolder.getItemData(holder).getTid()));
            }
        }
    }
}
