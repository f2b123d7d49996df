package unnamed;

import android.view.View;

/**
 * Click listener that dismisses the held dialog helper on every click.
 */
public class DismissClickListener6 implements View.OnClickListener {
    public final AdDialogHelper dialogHelper;

    public DismissClickListener6(AdDialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(View v) {
        this.dialogHelper.dismiss();
    }
}
