package unnamed;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;

/** Publishing from a forum tab's plate page once the real-name check passes. */
public class PublishCheckCallback extends RealNameHelper.ResultCallback {
    public final ForumPageFragment pageFragment;

    public PublishCheckCallback(ForumPageFragment pageFragment, BaseFragment fragment) {
        super(fragment);
        this.pageFragment = pageFragment;
    }

    @Override
    public void onSuccess() {
        pageFragment.openPublish();
    }
}
