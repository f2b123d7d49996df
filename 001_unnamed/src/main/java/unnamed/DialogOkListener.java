package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.HwFansActivity;

/** "OK" on the signature warning closes it (its dismiss listener then leaves the app). */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public final HwFansActivity activity;

    public DialogOkListener(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
