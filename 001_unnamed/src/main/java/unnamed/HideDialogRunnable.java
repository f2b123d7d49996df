package unnamed;

import com.huawei.fans.base.BaseFragment;

/** Closes the fragment's loading dialog. */
public class HideDialogRunnable implements Runnable {
    public final BaseFragment fragment;

    public HideDialogRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogUtils.dismissDialog(fragment.mProgressDialog, true);
    }
}
