package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.snapshot_imp.PublishOfSnapshotImpHolder;

/** The unit's buttons: delete removes its picture, the arrows move the picture up or down. */
public class SnapshotClickListener extends DebouncedClickListener {
    public final PublishOfSnapshotImpHolder holder;

    public SnapshotClickListener(PublishOfSnapshotImpHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == PublishOfSnapshotImpHolder.deleteViewOf(holder)) {
            resetTime();
            if (PublishOfSnapshotImpHolder.listenerOf(holder) != null) {
                PublishOfSnapshotImpHolder.listenerOf(holder).toDelPic(PublishOfSnapshotImpHolder.unitOf(holder),
                        PublishOfSnapshotImpHolder.picOf(holder));
            }
        } else if (PublishOfSnapshotImpHolder.snapshotListenerOf(holder) != null) {
            if (v == PublishOfSnapshotImpHolder.moveUpViewOf(holder)) {
                PublishOfSnapshotImpHolder.snapshotListenerOf(holder).moveUp(holder, PublishOfSnapshotImpHolder.picOf(holder));
            } else if (v == PublishOfSnapshotImpHolder.moveDownViewOf(holder)) {
                PublishOfSnapshotImpHolder.snapshotListenerOf(holder).moveDown(holder, PublishOfSnapshotImpHolder.picOf(holder));
            }
        }
    }
}
