/*
 * Debounced click handler for a reward-user row. It converts the holder's item to user info and
 * passes it to the holder's listener, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.RewardUserAdapter;

public class RewardUserClickListener extends DebouncedClickListener {

    public final RewardUserAdapter.UserHolder holder;

    public RewardUserClickListener(RewardUserAdapter.UserHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (RewardUserAdapter.UserHolder.getListener(holder) == null) {
            return;
        }

        RewardUserAdapter.UserHolder.getListener(holder).onUserClick(RewardUserAdapter.UserHolder.getItem(holder).toUserInfo());
    }
}
