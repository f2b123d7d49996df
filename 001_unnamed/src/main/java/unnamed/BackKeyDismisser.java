package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Listener that dismisses the dialog when the back key is pressed.
 */
public final class BackKeyDismisser implements DialogInterface.OnKeyListener {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Fires on both key down and key up. Returning false lets other keys reach the dialog.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dialog.dismiss();
      return true;
    } else {
      return false;
    }
  }
}
