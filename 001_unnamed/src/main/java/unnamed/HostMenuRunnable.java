/*
 * Once RealNameHelper reports success, makes the fragment load the floor given by its own
 * getHostFloorInfo(); the baseFragment is only passed to the superclass.
 */
package unnamed;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class HostMenuRunnable extends RealNameHelper.ResultCallback {

    /** 当前Fragment */
    public final BaseBlogDetailsFragment fragment;

    public HostMenuRunnable(BaseBlogDetailsFragment fragment, BaseFragment baseFragment) {
        super(baseFragment);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.loadFloorOf(fragment.getHostFloorInfo());
    }
}
