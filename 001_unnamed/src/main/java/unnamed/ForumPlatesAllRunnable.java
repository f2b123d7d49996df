/*
 * A Runnable that, when run, passes the stored plates activity to the activity's static
 * requestPlates helper.
 */
package unnamed;

import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;

public class ForumPlatesAllRunnable implements Runnable {

    public final ForumPlatesAllActivity activity;

    public ForumPlatesAllRunnable(ForumPlatesAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ForumPlatesAllActivity.requestPlates(activity);
    }
}
