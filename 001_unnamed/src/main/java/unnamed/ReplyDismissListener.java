package unnamed;

import android.content.DialogInterface;

/**
 * Closes the soft keyboard that the reply input may still hold when the reply dialog closes.
 */
public class ReplyDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof ReplyDialog) {
            ViewUtils.hideSoftInput(((ReplyDialog) dialog).replyText);
        }
    }
}
