/*
 * Runnable whose run method calls PushManager.fetchTokenIf with true; the activity given to it is
 * only stored.
 */
package unnamed;

import com.huawei.fans.HwFansActivity;

public class FansActivityRunnable implements Runnable {

    private final HwFansActivity activity;

    public FansActivityRunnable(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PushManager.fetchTokenIf(true);
    }
}
