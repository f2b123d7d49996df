package unnamed;

import com.huawei.fans.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;

/**
 * Moves a picture of a photo post one place up or down; the holder (a photo unit's holder, such as
 * PublishOfSnapshotImpHolder) shows the picture and its move buttons.
 */
public interface SnapshotCallback {

    void moveUp(AbPublishUnitHolder holder, PicItem item);

    void moveDown(AbPublishUnitHolder holder, PicItem item);

    /**
     * Four adds no methods of its own.
     */
    interface Four extends SnapshotCallback {
    }
}
