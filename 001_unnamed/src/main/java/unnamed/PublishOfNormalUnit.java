package unnamed;

import com.huawei.fans.module.forum.activity.publish.base.AbPublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One paragraph of a thread being written: its text and the pictures after it, shown by one
 * PublishOfNormalUnitHolder.
 */
public class PublishOfNormalUnit extends AbPublishUnit<PublishOfNormalUnitHolder> {

    public PublishOfNormalUnitHolder holder;

    public PublishOfNormalUnit() {
        super();
    }

    public PublishOfNormalUnit(BasePublishUnit unit) {
        super(unit);
    }

    /**
     * Splits a thread's elements into units: text, then the pictures that follow it; a text after
     * a picture starts the next unit. Example: text A, pic 1, pic 2, text B gives [A, 1, 2] and
     * [B]. Empty input gives one empty unit.
     */
    public static List<PublishOfNormalUnit> fromElements(List<ForumBaseElement> elements) {
        List<PublishOfNormalUnit> units = new ArrayList<>();
        PublishOfNormalUnit unit = new PublishOfNormalUnit();
        List<ForumBaseElement> texts = new ArrayList<>();
        for (int i = 0, size = ArrayUtils2.size(elements); i < size; i++) {
            ForumBaseElement element = elements.get(i);
            boolean isPic = element instanceof ForumBaseElementTagGroup && ((ForumBaseElementTagGroup) element).isImage();
            if (isPic) {
                unit.addPicture(PicItem.create((ForumBaseElementTagGroup) element));
            } else {
                if (!ArrayUtils2.isEmpty(unit.getPictures())) {
                    unit.setTextElements(texts);
                    units.add(unit);
                    unit = new PublishOfNormalUnit();
                    texts = new ArrayList<>();
                }
                texts.add(element);
            }
        }
        unit.setTextElements(texts);
        units.add(unit);
        return units;
    }

    @Override
    public void setHolder(PublishOfNormalUnitHolder holder) {
        this.holder = holder;
    }

    @Override
    public PublishOfNormalUnitHolder getHolder() {
        return holder;
    }

    @Override
    public void updatePics() {
        if (holder != null) {
            holder.updatePics();
        }
    }
}
