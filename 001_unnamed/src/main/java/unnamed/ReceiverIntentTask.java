/*
 * Defers an activity's intent handling: run reads the activity's intent at run time, not at
 * construction, and passes it to handleIntent.
 */
package unnamed;

import com.huawei.fans.base.BaseExportedReceiverActivity;

/**
 * ReceiverIntentTask
 * 
 */
public class ReceiverIntentTask implements Runnable {
    public final BaseExportedReceiverActivity activity;

    public ReceiverIntentTask(BaseExportedReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleIntent(activity.getIntent());
    }
}
