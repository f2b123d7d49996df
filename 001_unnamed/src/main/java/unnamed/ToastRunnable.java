package unnamed;

import android.widget.Toast;

/**
 * Runs on the main looper: hides the toast shown before, keeps the new one in the helper and shows it.
 */
public class ToastRunnable implements Runnable {
    private final ToastHelper helper;
    private final Toast toast;

    public ToastRunnable(ToastHelper helper, Toast toast) {
        this.helper = helper;
        this.toast = toast;
    }

    @Override
    public void run() {
        Toast previous = ToastHelper.getToast(helper);
        if (previous != null) {
            previous.cancel();
        }
        ToastHelper.setToast(helper, toast).show();
    }
}
