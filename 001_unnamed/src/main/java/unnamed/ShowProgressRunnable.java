package unnamed;

import com.huawei.fans.base.BaseActivity;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * Shows the fragment's loading dialog, made once and reused.
 */
public class ShowProgressRunnable implements Runnable {
    public final BlogDetailsWebFragment.JsBridge bridge;

    public ShowProgressRunnable(BlogDetailsWebFragment.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        BlogDetailsWebFragment fragment = bridge.fragment;
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.mDialog == null) {
            fragment.mDialog = DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
        }
        DialogUtils.showDialog(fragment.mDialog);
    }
}
