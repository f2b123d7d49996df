package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.fans.base.BaseActivity;

/**
 * Back while the loading dialog shows closes it and leaves the screen it was loading for.
 */
public class LoadingKeyListener implements DialogInterface.OnKeyListener {
    public final LoadingDialog dialog;

    public LoadingKeyListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        dialogInterface.dismiss();
        BaseActivity activity = LoadingDialog.getActivity(dialog);
        if (activity != null) {
            activity.finish();
        }
        return true;
    }
}
