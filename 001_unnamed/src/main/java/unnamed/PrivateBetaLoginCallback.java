package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

/**
 * The machine-id consent dialog shown before "my betas": agreeing opens the screen with the title
 * it was asked for.
 */
public final class PrivateBetaLoginCallback extends BaseDialog.DialogCallback.DefaultCallback {

    public final Activity activity;
    public final String title;

    public PrivateBetaLoginCallback(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onSure(Dialog dialog) {
        MyPrivateBetaActivity.launchWithTitle(activity, title);
    }
}
