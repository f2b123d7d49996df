package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * When the expiration picker of a timed moderation entry closes, its moderation dialog (closed
 * while picking) shows again with the picked date.
 */
public class ModeMenuDismissListener implements DialogInterface.OnDismissListener {
    public final BaseBlogDetailsFragment fragment;
    public final Activity activity;
    public final BlogManagerDialog dialog;

    public ModeMenuDismissListener(BaseBlogDetailsFragment fragment, Activity activity, BlogManagerDialog dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (activity.isFinishing() || fragment.isDestroyed()) {
            return;
        }
        DialogUtils.showDialogIf(dialog, true);
    }
}
