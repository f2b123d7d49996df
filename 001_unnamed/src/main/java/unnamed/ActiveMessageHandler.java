package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;

import java.util.Vector;

/**
 * The implicit Handler() constructor binds this handler to the looper of the thread that creates
 * it.
 */
public class ActiveMessageHandler extends Handler {
    public final FansActiveActivity this$0;

    public ActiveMessageHandler(FansActiveActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 0, 3 and unknown values are ignored. Code 1 carries a Vector of items. Codes 2 and
        // 4 only show the list and call bindRefreshLayoutE.
        switch (msg.what) {
            case 0:
                return;
            case 1:
                if (FansActiveActivity.getRefreshState(this.this$0) == FansActiveActivity.RefreshState.PULL_UP) {
                    // Read before appending, so saveActivities gets the adapter counts before and
                    // after. For example, 20 rows plus 10 new ones gives (20, 30).
                    int oldCount = FansActiveActivity.getAdapter(this.this$0).getCount();
                    Vector vector = (Vector) msg.obj;
                    if (vector.isEmpty()) {
                        FansActiveActivity.finishLoading(this.this$0, this.this$0.refreshLayout);
                        FansActiveActivity.setRefreshState(this.this$0, FansActiveActivity.RefreshState.IDLE);
                        return;
                    }
                    this.this$0.activityItems.addAll(vector);
                    FansActiveActivity.getAdapter(this.this$0).notifyDataSetChanged();
                    FansActiveActivity.finishLoading(this.this$0, this.this$0.refreshLayout);
                    FansActiveActivity.setRefreshState(this.this$0, FansActiveActivity.RefreshState.IDLE);
                    this.this$0.saveActivities(oldCount, FansActiveActivity.getAdapter(this.this$0).getCount());
                }
                // The pull-up branch has already set the state to IDLE, so one message runs at
                // most one of these branches.
                if (FansActiveActivity.getRefreshState(this.this$0) == FansActiveActivity.RefreshState.PULL_DOWM) {
                    Object object = msg.obj;
                    // A null or non-Vector payload skips the replacement but still refreshes the
                    // adapter and returns to IDLE. An empty Vector keeps the old items and returns
                    // early.
                    if (!(object == null || !(object instanceof Vector))) {
                        Vector items = (Vector) object;
                        if (items.isEmpty()) {
                            FansActiveActivity.finishLoading(this.this$0, this.this$0.refreshLayout);
                            FansActiveActivity.setRefreshState(this.this$0, FansActiveActivity.RefreshState.IDLE);
                            return;
                        }
                        this.this$0.activityItems.clear();
                        this.this$0.activityItems.addAll(items);
                        this.this$0.clearActivityCache();
                        this.this$0.saveActivities(0, items.size());
                    }
                    FansActiveActivity.getAdapter(this.this$0).notifyDataSetChanged();
                    FansActiveActivity.finishLoading(this.this$0, this.this$0.refreshLayout);
                    FansActiveActivity.setRefreshState(this.this$0, FansActiveActivity.RefreshState.IDLE);
                }
                this.this$0.listView.setVisibility(View.VISIBLE);
                return;
            case 2:
            case 4:
                this.this$0.listView.setVisibility(View.VISIBLE);
                FansActiveActivity.finishLoading(this.this$0, this.this$0.refreshLayout);
                return;
            case 3:
            default:
        }
    }
}
