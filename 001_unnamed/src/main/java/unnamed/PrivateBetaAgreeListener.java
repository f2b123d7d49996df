/*
 * Dialog callback that keeps an activity, a title and content. When the dialog's sure action
 * fires, it launches PrivateBetaXieyiActivity with those three values. Every other callback keeps
 * the DefaultCallback behaviour.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;

/**
 * 内测协议弹框确认回调
 */
public final class PrivateBetaAgreeListener extends BaseDialog.DialogCallback.DefaultCallback {

    public final Activity activity ;
    public final String title ;
    public final String content ;


    public PrivateBetaAgreeListener(Activity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override public void onSure(Dialog dialog) {
        PrivateBetaXieyiActivity.launch(activity, title, content) ;
    }

}
