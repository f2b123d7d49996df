package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.dialog.holder.CheckableItemWithTimeSelectorHolder;

/**
 * The change-date button of a timed row in a moderation dialog: the callback's onOtherOption gets
 * the row's menu entry, to pick its expiration.
 */
public class HolderClickListener implements View.OnClickListener {
    public final BlogManagerDialog dialog;

    public HolderClickListener(BlogManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof CheckableItemWithTimeSelectorHolder) || dialog.mCallback == null) {
            return;
        }
        ModeItemMenu item = ((CheckableItemWithTimeSelectorHolder) v.getTag()).getData();
        dialog.mCallback.onOtherOption(dialog, item, 0);
    }
}
