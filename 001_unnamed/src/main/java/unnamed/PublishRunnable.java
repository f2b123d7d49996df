/*
 * After the real-name check succeeds, opens the fragment's publish screen; the base fragment is
 * handed to the superclass callback.
 */
package unnamed;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class PublishRunnable extends RealNameHelper.ResultCallback {

    public final BaseBlogDetailsFragment fragment;

    public PublishRunnable(BaseBlogDetailsFragment fragment, BaseFragment baseFragment) {
        super(baseFragment);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.openPublishActivity();
    }
}
