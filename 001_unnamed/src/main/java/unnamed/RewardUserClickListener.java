package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.RewardUserAdapter;

public class RewardUserClickListener extends DebouncedClickListener {

    public final RewardUserAdapter.ItemHolder holder;

    public RewardUserClickListener(RewardUserAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        // Clicks on a holder with no listener are ignored, because calling through a null listener
        // would throw.
        if (RewardUserAdapter.ItemHolder.getListener(holder) == null) {
            return;
        }

        RewardUserAdapter.ItemHolder.getListener(holder).onRewardClick(RewardUserAdapter.ItemHolder.getItem(holder));
    }
}
