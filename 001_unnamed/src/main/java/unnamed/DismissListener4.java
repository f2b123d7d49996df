package unnamed;

import android.view.View;

public class DismissListener4 implements View.OnClickListener {
    public final TopicDetailFragmentHelper helper;

    public DismissListener4(TopicDetailFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The dialog is read from the helper at click time.
        helper.publishDialog.dismiss();
    }
}
