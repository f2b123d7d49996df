/*
 * Link-span click listener that opens the related task by calling the task details activity's
 * static launchRelatedTask with the activity it holds.
 */
package unnamed;

import com.huawei.fans.module.mine.activity.MineTaskDetailsActivity;

public class TaskDetailsClickListener implements PressableLinkSpan.ClickListener {

    public final MineTaskDetailsActivity activity;

    public TaskDetailsClickListener(MineTaskDetailsActivity mineTaskDetailsActivity) {
        activity = mineTaskDetailsActivity;
    }

    @Override
    public void onClick() {
        MineTaskDetailsActivity.launchRelatedTask(activity);
    }
}
