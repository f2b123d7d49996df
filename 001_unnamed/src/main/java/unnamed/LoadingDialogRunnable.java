package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;

/** Shows the fragment's loading dialog ("loading…"), cancelable with the given listener. */
public class LoadingDialogRunnable implements Runnable {
    public final BaseFragment fragment;
    public final DialogInterface.OnCancelListener listener;

    public LoadingDialogRunnable(BaseFragment fragment, DialogInterface.OnCancelListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.isActivityDestroyed()) {
            return;
        }
        if (fragment.mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
            dialog.setMessage(fragment.getString(R.string.msg_on_loading));
            fragment.mProgressDialog = dialog;
        }
        fragment.mProgressDialog.setCancelable(listener != null);
        fragment.mProgressDialog.setOnCancelListener(listener);
        DialogUtils.showDialogIf(fragment.mProgressDialog, true);
    }
}
