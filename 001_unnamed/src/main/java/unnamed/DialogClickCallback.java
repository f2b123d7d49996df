package unnamed;

import android.view.View;

/**
 * The bottom buttons of the thread host's details dialog: gather up closes it; share, praise,
 * reply and switch-comment go to the thread screen's listener (nothing happens before setData
 * gives one).
 */
public class DialogClickCallback extends DebouncedClickListener {
    public final BlogHostDetailsDialog dialog;

    public DialogClickCallback(BlogHostDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == dialog.gatherUpButton) {
            DialogUtils.dismissDialog(dialog, true);
            return;
        }
        BlogFloorListener listener = dialog.mListener;
        if (listener == null) {
            return;
        }
        if (v == dialog.shareButton) {
            listener.shareBlog();
        } else if (v == dialog.praiseButton) {
            listener.onPraiseClick(listener.getHostFloorInfo());
        } else if (v == dialog.replyButton) {
            listener.onReply(listener.getHostFloorInfo());
        } else if (v == dialog.switchCommentButton) {
            listener.onSwitchComment();
        }
    }
}
