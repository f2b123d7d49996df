package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hides the closed comment dialog's content; bindComment shows it again on the next use.
 */
public class CommentOperationDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof CommentOperationDialog) {
            ((CommentOperationDialog) dialog).mContainer.setVisibility(View.GONE);
        }
    }
}
