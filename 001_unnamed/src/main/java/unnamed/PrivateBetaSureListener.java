/*
 * Dialog callback that, when the user confirms, reloads the first page of the activity's list for
 * the type given at construction.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

public class PrivateBetaSureListener extends BaseDialog.DialogCallback.DefaultCallback {

    public final MyPrivateBetaActivity activity;

    public final String type;

    public PrivateBetaSureListener(MyPrivateBetaActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSure(Dialog that) {
        MyPrivateBetaActivity.loadFirstPageFor(activity, type);
    }
}
