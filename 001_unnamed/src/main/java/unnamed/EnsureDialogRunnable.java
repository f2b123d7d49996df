/*
 * Shows the fragment's loading dialog, creating it from the hosting activity on the first run and
 * storing it on the fragment, so later runs show that same dialog instead of building a new one.
 */
package unnamed;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

public class EnsureDialogRunnable implements Runnable {
    public final BlogDetailsWebFragment.Four this$1;

    public EnsureDialogRunnable(BlogDetailsWebFragment.Four four) {
        this.this$1 = four;
    }

    @Override
    public void run() {
        if (BlogDetailsWebFragment.getDialog(this.this$1.this$0) == null) {
            BlogDetailsWebFragment blogDetailsWebFragment = this.this$1.this$0;
            BlogDetailsWebFragment.setDialog(blogDetailsWebFragment, DialogUtils.createLoadingDialog((BaseActivity) blogDetailsWebFragment.getActivity()));
        }
        DialogUtils.showDialog(BlogDetailsWebFragment.getDialog(this.this$1.this$0));
    }
}
