package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.permission.RequestPermissionsActivity;

/**
 * Cancel on the permission tips: the missing permissions stay denied, so the screen closes.
 */
public class PermissionTipsCancelListener implements DialogInterface.OnClickListener {
    public final RequestPermissionsActivity activity;

    public PermissionTipsCancelListener(RequestPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
