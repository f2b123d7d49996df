/*
 * Dismisses the helper's publishDialog on click, reading the field at click time rather than at
 * construction.
 */
package unnamed;

import android.view.View;

public class PublishDialogCloseListener implements View.OnClickListener {
    public final TopicDetailFragmentHelper helper;

    public PublishDialogCloseListener(TopicDetailFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.publishDialog.dismiss();
    }
}
