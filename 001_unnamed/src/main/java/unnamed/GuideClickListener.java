package unnamed;

import android.view.View;

/**
 * A tap on the guide closes the guide dialog.
 */
public class GuideClickListener implements View.OnClickListener {
    public final VideoGuideDialog dialog;

    public GuideClickListener(VideoGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog(dialog);
    }
}
