/*
 * Dialog callback that, when the user confirms, launches the private beta sign-up screen with the
 * title, content, flag and source captured at construction.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;

public final class PrivateBetaSignUpListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final Activity activity;
    public final String content;
    public final Boolean flag;
    public final String source;
    public final String title;

    public PrivateBetaSignUpListener(Activity activity, String title, String content, Boolean flag, String source) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.flag = flag;
        this.source = source;
    }

    @Override
    public void onSure(Dialog dialog) {
        // Only the confirm action is overridden; other dialog actions keep the default callback
        // behaviour, and the dialog argument is not used.
        PrivateBetaBaoMingActivity.launch(this.activity, this.title, this.content, this.flag, this.source);
    }
}
