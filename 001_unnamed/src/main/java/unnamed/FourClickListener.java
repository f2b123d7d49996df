package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.FeedbackUserAdapter;

/**
 * A user cell in the list of feedback voters: opens that user.
 */
public class FourClickListener extends DebouncedClickListener {
    public final FeedbackUserAdapter.Four cell;

    public FourClickListener(FeedbackUserAdapter.Four cell) {
        this.cell = cell;
    }

    @Override
    public void onSingleClick(View v) {
        if (cell.mListener != null && cell.userInfo != null) {
            cell.mListener.onUserClick(cell.userInfo);
        }
    }
}
