package unnamed;

import android.view.View;

import com.huawei.fans.R;

/**
 * Buttons of the comment operation dialog. Each click closes the dialog and hands the bound floor
 * or comment to the callback; the callbacks' methods map to the buttons as their implementers
 * handle them (onReply copies the text, onBlock writes a reply, onReport reports, onWarn sticks,
 * onBan warns, onStick bans).
 */
public class CommentOperationClickListener implements View.OnClickListener {

    public final CommentOperationDialog dialog;

    public CommentOperationClickListener(CommentOperationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog(dialog);
        CommentOperationDialog.CallbackDelegate callback = CommentOperationDialog.callbackDelegateOf(dialog);
        int id = v.getId();
        if (id == R.id.reply_tv) {
            callback.onBlock(CommentOperationDialog.blogFloorInfoOf(dialog), CommentOperationDialog.commentItemOf(dialog));
        } else if (id == R.id.copy_tv) {
            StringBuffer text = CommentOperationDialog.contentTextOf(dialog);
            callback.onReply(text == null ? null : text.toString());
        } else if (id == R.id.report_tv) {
            callback.onReport(CommentOperationDialog.blogFloorInfoOf(dialog), CommentOperationDialog.commentItemOf(dialog),
                    CommentOperationDialog.isBlogFloorOf(dialog));
        } else if (id == R.id.delete_tv) {
            callback.onDelete(CommentOperationDialog.deleteActionOf(dialog), CommentOperationDialog.blogFloorInfoOf(dialog),
                    CommentOperationDialog.commentItemOf(dialog), CommentOperationDialog.isBlogFloorOf(dialog));
        } else if (id == R.id.stick_tv) {
            callback.onWarn(CommentOperationDialog.stickActionOf(dialog), CommentOperationDialog.blogFloorInfoOf(dialog));
        } else if (id == R.id.warn_tv) {
            callback.onBan(CommentOperationDialog.warnActionOf(dialog), CommentOperationDialog.blogFloorInfoOf(dialog),
                    CommentOperationDialog.commentItemOf(dialog));
        } else if (id == R.id.ban_tv) {
            callback.onStick(CommentOperationDialog.banActionOf(dialog), CommentOperationDialog.blogFloorInfoOf(dialog),
                    CommentOperationDialog.commentItemOf(dialog));
        }
    }
}
