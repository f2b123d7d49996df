/*
 * Applies results posted to this Handler to a FansActiveActivity's list of activities. The message
 * code picks the action. Code 1 merges the loaded items according to the activity's refresh state.
 * Codes 2 and 4 only reveal the list and end the loading indicator, and codes 0 and 3 and any
 * other code do nothing. Each completed load sets the refresh state back to IDLE, which the next
 * load then reads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;

import java.util.Vector;

public class ActiveMessageHandler extends Handler {
    public final FansActiveActivity activity;

    public ActiveMessageHandler(FansActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                return;
            case 1:
                // A pull-up appends items, and msg.obj must be a non-null Vector here. With 20
                // rows shown and 10 received, saveActivities gets 20 and 30, the range covering
                // the new rows.
                if (FansActiveActivity.getRefreshState(this.activity) == FansActiveActivity.RefreshState.PULL_UP) {
                    int oldCount = FansActiveActivity.getAdapter(this.activity).getCount();
                    Vector vector = (Vector) msg.obj;
                    // An empty page ends loading and returns early, so the list's visibility is
                    // left as it was.
                    if (vector.isEmpty()) {
                        FansActiveActivity.finishLoading(this.activity, this.activity.refreshLayout);
                        FansActiveActivity.setRefreshState(this.activity, FansActiveActivity.RefreshState.IDLE);
                        return;
                    }
                    this.activity.activityItems.addAll(vector);
                    FansActiveActivity.getAdapter(this.activity).notifyDataSetChanged();
                    FansActiveActivity.finishLoading(this.activity, this.activity.refreshLayout);
                    FansActiveActivity.setRefreshState(this.activity, FansActiveActivity.RefreshState.IDLE);
                    this.activity.saveActivities(oldCount, FansActiveActivity.getAdapter(this.activity).getCount());
                }
                // This check runs after the pull-up branch, which has already set IDLE, so at most
                // one of the two branches runs for a message.
                if (FansActiveActivity.getRefreshState(this.activity) == FansActiveActivity.RefreshState.PULL_DOWM) {
                    Object object = msg.obj;
                    // A pull-down replaces the whole list and the cache and saves rows 0 to size.
                    // If obj is not a Vector, the adapter is still refreshed and loading ended,
                    // but the items stay unchanged.
                    if (!(object == null || !(object instanceof Vector))) {
                        Vector items = (Vector) object;
                        if (items.isEmpty()) {
                            FansActiveActivity.finishLoading(this.activity, this.activity.refreshLayout);
                            FansActiveActivity.setRefreshState(this.activity, FansActiveActivity.RefreshState.IDLE);
                            return;
                        }
                        this.activity.activityItems.clear();
                        this.activity.activityItems.addAll(items);
                        this.activity.clearActivityCache();
                        this.activity.saveActivities(0, items.size());
                    }
                    FansActiveActivity.getAdapter(this.activity).notifyDataSetChanged();
                    FansActiveActivity.finishLoading(this.activity, this.activity.refreshLayout);
                    FansActiveActivity.setRefreshState(this.activity, FansActiveActivity.RefreshState.IDLE);
                }
                this.activity.listView.setVisibility(View.VISIBLE);
                return;
            case 2:
            case 4:
                this.activity.listView.setVisibility(View.VISIBLE);
                FansActiveActivity.finishLoading(this.activity, this.activity.refreshLayout);
                return;
            case 3:
            default:
        }
    }
}
