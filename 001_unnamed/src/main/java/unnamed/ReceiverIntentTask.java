package unnamed;

import com.huawei.fans.base.BaseExportedReceiverActivity;

/**
 * ReceiverIntentTask
 * 
 */
public class ReceiverIntentTask implements Runnable {
    public final BaseExportedReceiverActivity this$0;

    public ReceiverIntentTask(BaseExportedReceiverActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // getIntent() is read when run, so the activity's current intent is handled.
        this$0.handleIntent(this$0.getIntent());
    }
}
