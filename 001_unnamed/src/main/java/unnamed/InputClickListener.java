package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * A tap on the chat's input: the emoji pages close, since the keyboard opens.
 */
public class InputClickListener implements View.OnClickListener {
    public final MineMessageDetailsActivity activity;

    public InputClickListener(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mEmojiPager.setVisibility(View.GONE);
    }
}
