/*
 * Forwards a dialog's dismissal to that dialog, which must be an AdDialogHelper for the cast to
 * succeed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener3 implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface dialog) {
		((AdDialogHelper) dialog).onDismissed();
	}
}
