package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Close button of the real-name dialog; leaves the page too when it cannot be used without the
 * check.
 */
public class RealNameCloseListener implements DialogInterface.OnClickListener {

    public final boolean finishOnClose;
    public final Context context;

    public RealNameCloseListener(boolean finishOnClose, Context context) {
        this.finishOnClose = finishOnClose;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishOnClose && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
