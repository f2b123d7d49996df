package unnamed;

import com.huawei.fans.module.forum.activity.publish.base.AbPublishUnit;
import com.huawei.fans.module.forum.activity.publish.snapshot_imp.PublishOfSnapshotImpHolder;

/** A unit of a photo post edited in PublishOfSnapshotImpHolder: its text and picture, bound to the holder. */
public class SnapshotImpUnit extends AbPublishUnit<PublishOfSnapshotImpHolder> {

    public PublishOfSnapshotImpHolder holder;

    @Override
    public void setHolder(PublishOfSnapshotImpHolder holder) {
        this.holder = holder;
    }

    @Override
    public PublishOfSnapshotImpHolder getHolder() {
        return this.holder;
    }

    @Override
    public void updatePics() {
        if (holder != null) {
            holder.updatePics();
        }
    }
}
