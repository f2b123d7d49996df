/*
 * Turns a view click into a button click on the dialog helper's listener, and ignores clicks while
 * no listener is set.
 */
package unnamed;

import android.view.View;

public class ClickHandler2 implements View.OnClickListener {
    public final AdDialogHelper dialogHelper;

    public ClickHandler2(AdDialogHelper adDialogHelper) {
        this.dialogHelper = adDialogHelper;
    }

    @Override
    public void onClick(View view) {
        if (AdDialogHelper.getListener(this.dialogHelper) != null) {
            AdDialogHelper.getListener(this.dialogHelper).onButtonClick();
        }
    }
}
