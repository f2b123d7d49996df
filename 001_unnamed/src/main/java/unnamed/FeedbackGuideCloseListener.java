/*
 * A debounced click handler that closes the given ReplyDetailsHost through
 * DialogUtils.closeDialog.
 */
package unnamed;

import android.view.View;

public class FeedbackGuideCloseListener extends DebouncedClickListener {

    public final ReplyDetailsHost host;

    public FeedbackGuideCloseListener(ReplyDetailsHost host) {
        this.host = host;
    }

    @Override
    public void onSingleClick(View v) {
        DialogUtils.closeDialog(host);
    }

}
