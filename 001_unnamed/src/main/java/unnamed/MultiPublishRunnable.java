package unnamed;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Once the real-name check passes, the reply being written is sent.
 */
public class MultiPublishRunnable extends RealNameHelper.ResultCallback {
    public final BaseBlogDetailsFragment fragment;

    public MultiPublishRunnable(BaseBlogDetailsFragment fragment, BaseFragment baseFragment) {
        super(baseFragment);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        BaseBlogDetailsFragment.publish(fragment);
    }
}
