package unnamed;

import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfCircleToPublishActivity;

/**
 * Keeps the circle picked on any page of the circle selector on the activity.
 */
public class CircleSelectedListener implements Selector.Listener<CircleItemInfo> {
    public final SelectorOfCircleToPublishActivity activity;

    public CircleSelectedListener(SelectorOfCircleToPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(CircleItemInfo item) {
        activity.circleItemInfo = item;
    }
}
