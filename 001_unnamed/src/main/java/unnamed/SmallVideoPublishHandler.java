/*
 * After the real-name check reports success, opens BlogPublishActivity in snapshot mode from the
 * owning fragment, passing that fragment's context and event tag.
 */
package unnamed;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

public class SmallVideoPublishHandler extends RealNameHelper.ResultCallback {
    private final BaseFragment owner;

    public SmallVideoPublishHandler(BaseFragment owner, BaseFragment fragment) {
        // The superclass gets its own fragment, and only owner is used to start the publish
        // screen.
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.startActivity(BlogPublishActivity.newPublishIntent(owner.getContext(), PublishType.Type.MODE_SNAPSHOT, null, owner.getEventTag()));
    }

}
