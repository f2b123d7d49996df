package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * The emoji button of a chat: opens the emoji pages in place of the keyboard, or closes them again.
 */
public class ExpressionClickListener implements View.OnClickListener {
    public final MineMessageDetailsActivity activity;

    public ExpressionClickListener(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mEmojiPager.getVisibility() == View.VISIBLE) {
            activity.mEmojiPager.setVisibility(View.GONE);
        } else {
            ViewUtils.hideSoftInput(MineMessageDetailsActivity.getInputEditText(activity));
            activity.mEmojiPager.setVisibility(View.VISIBLE);
        }
    }
}
