/*
 * Builds a snapshot publish unit from parsed forum elements, sending image tag groups to the
 * picture list and keeping every other element, in order, as text. The unit keeps one view holder,
 * set from outside, and forwards picture updates to it when one is set.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import com.huawei.fans.module.forum.activity.publish.base.AbPublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishOfSnapshotUnitHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 快照Unit
 */
public class PublishSnapshotUnit extends AbPublishUnit<PublishOfSnapshotUnitHolder> {

    public PublishOfSnapshotUnitHolder holder;

    /**
     * 将元素中的图片转换成 {@link PicItem} 并{@link #addPicture(PicItem)}到Pictures列表中，
     * 其余元素作为文本元素。
     */
    public static PublishSnapshotUnit fromElements(List<ForumBaseElement> elements) {
        PublishSnapshotUnit unit = PublishSnapshotUnit.create();

        List<ForumBaseElement> textEles = new ArrayList<>();

        int count = ArrayUtils2.size(elements);
        for (int i = 0; i < count; i++) {
            ForumBaseElement ele = elements.get(i);
            boolean isImage = false;
            ForumBaseElementTagGroup imgEle = null;
            // Only tag groups can be images; all other element kinds go to text.
            if (ele instanceof ForumBaseElementTagGroup) {
                imgEle = (ForumBaseElementTagGroup)ele;
                isImage = imgEle.isImage();
            }

            if (isImage) {
                // Example: elements [text, image group, non-image group] give one picture and the
                // text list [text, non-image group].
                unit.addPicture(PicItem.create(imgEle));
            } else {
                textEles.add(ele);
            }
        }
        // Set once after the loop with the full ordered list.
        unit.setTextElements(textEles);
        return unit;
    }

    @CallSuper
    public static PublishSnapshotUnit create() {
        return new PublishSnapshotUnit();
    }

    @Override
    public void setHolder(PublishOfSnapshotUnitHolder holder) {
        this.holder = holder;
    }

    @Override
    public PublishOfSnapshotUnitHolder getHolder() {
        return this.holder;
    }

    public PublishSnapshotUnit() {
        super();
    }

    public PublishSnapshotUnit(@NonNull BasePublishUnit unit) {
        super(unit);
    }

    @Override
    public void updatePics() {
        // Without a holder bound, picture updates are dropped silently.
        if (holder != null) {
            holder.updatePics();
        }
    }

}
