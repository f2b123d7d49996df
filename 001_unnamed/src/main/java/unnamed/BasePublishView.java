package unnamed;

import com.huawei.fans.module.forum.activity.publish.base.PicItem;

/**
 * What every publish screen offers its picture views: opening a picture for preview.
 */
public interface BasePublishView {
    void preview(PicItem item);
}
