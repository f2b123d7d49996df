package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.fans.permission.RequestPermissionsActivity;

/**
 * Back on the permission tips closes them with the screen, as cancel does.
 */
public class KeyListener implements DialogInterface.OnKeyListener {
    public final RequestPermissionsActivity activity;

    public KeyListener(RequestPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
        }
        return true;
    }
}
