/*
 * On click, calls the dialog's backListener.onBackPressed, so the click acts like pressing back in
 * the SignedDialog.
 */
package unnamed;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final SignedDialog dialog;

    public RetryClickListener(SignedDialog signedDialog) {
        this.dialog = signedDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.backListener.onBackPressed();
    }
}
