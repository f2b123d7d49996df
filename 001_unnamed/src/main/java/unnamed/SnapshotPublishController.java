/*
 * Drives a publish screen built from one snapshot holder plus the unit holders kept by the base
 * controller. addSnapshotUnit creates that holder once and binds a fresh unit to it; the image
 * checks look only at the snapshot holder's unit. getContent and getSaveContent walk the snapshot
 * unit first and then the base units, turning each unit's paragraphs into edit elements.
 * getContent also puts each unit's picture tag content ahead of its text. The bulk unit setters
 * are disabled, so units enter only through the add and insert methods.
 */
package unnamed;

import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.forum.activity.publish.base.AbPublishController;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishOfSnapshotUnitHolder;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishPlateAndSubjectHolder;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishTitleHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.ForumBaseElementText;
import com.huawei.fans.module.forum.parser.ForumParserUtils;

import java.util.ArrayList;
import java.util.List;

public class SnapshotPublishController extends AbPublishController<PublishSnapshotUnit, PublishOfSnapshotUnitHolder> {

    /**
     * Null until addSnapshotUnit runs. The image queries then return their defaults, while
     * getContent and getSaveContent need it to be set.
     */
    public PublishOfSnapshotUnitHolder snapshotHolder;

    public PublishSnapshotUnit addSnapshotUnit(ViewGroup parent, NormalPublishCallback callback) {
        // The holder is created and attached to the parent only once; later calls rebind the same
        // holder to a new unit, replacing the previous one.
        if (snapshotHolder == null) {
            snapshotHolder = new PublishOfSnapshotUnitHolder(parent);
            parent.addView(snapshotHolder.itemView);
        }
        PublishSnapshotUnit unit = createUnit(parent);
        snapshotHolder.bind(unit, callback);
        return unit;
    }

    @Override
    public void setUnits(ViewGroup parent, List<? extends BasePublishUnit> units) {
        // Disables the base implementation.
    }

    @Override
    public void setUnitsFromNotify(ViewGroup parent, List<? extends BasePublishUnit> units) {
        // Disables the base implementation.
    }

    @Override
    public PublishSnapshotUnit createUnit(ViewGroup parent) {
        return new PublishSnapshotUnit();
    }

    @Override
    public PublishOfSnapshotUnitHolder createUnitHolder(ViewGroup parent) {
        return new PublishOfSnapshotUnitHolder(parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebinds the title and plate holders to the current callback, then asks each unit holder
        // to update itself.
        PublishTitleHolder titleHolder = getTitleHolder();
        if (titleHolder != null) {
            titleHolder.bind(getPublishCallback());
        }
        PublishPlateAndSubjectHolder plateAndTopicHolder = getPlateAndTopicHolder();
        if (plateAndTopicHolder != null) {
            plateAndTopicHolder.bind(getPublishCallback());
        }
        List<PublishOfSnapshotUnitHolder> unitHolders = getUnitHolders();
        if (!ArrayUtils2.isEmpty(unitHolders)) {
            for (PublishOfSnapshotUnitHolder holder : unitHolders) {
                holder.update();
            }
        }
    }

    @Override
    public PublishSnapshotUnit insertFirstUnit(ViewGroup parent) {
        PublishSnapshotUnit firstUnit = createUnit(parent);
        // The minimum height is reset after the holder is added, so the new first editor gets a
        // height that depends on the attachments.
        addFirstHolder(parent, firstUnit);
        resetEditMinHeight();
        return firstUnit;
    }

    @Override
    public boolean allImageUploaded() {
        if (snapshotHolder != null && snapshotHolder.getUnit() != null) {
            List<PicItem> pics = snapshotHolder.getUnit().getPictures();
            int size = ArrayUtils2.size(pics);
            for (int i = 0; i < size; i++) {
                PicItem item = pics.get(i);
                // A picture is still pending when it is flagged as local or net and has neither an
                // image URL nor a positive aid. For example, an aid of 0 with an empty URL makes
                // this return false.
                if (item.isFromLocalOrNet()
                        && StringUtils.isEmpty(item.getImageUrl())
                        && item.getAid() <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasImage() {
        if (snapshotHolder != null && snapshotHolder.getUnit() != null) {
            return !ArrayUtils2.isEmpty(snapshotHolder.getUnit().getPictures());
        }
        return false;
    }

    @Override
    public List<PicItem> getPics() {
        if (snapshotHolder != null && snapshotHolder.getUnit() != null) {
            return snapshotHolder.getUnit().getPictures();
        }
        // Null, not an empty list, when no snapshot unit is bound.
        return null;
    }

    @Override
    public String getContent() {
        StringBuffer buffer = new StringBuffer();
        List<PublishSnapshotUnit> list = new ArrayList<>();
        // The snapshot unit comes first, followed by the base units in their order.
        list.add(snapshotHolder.getUnit());
        list.addAll(this.getUnits());
        int size = ArrayUtils2.size(list);
        for (int i = 0; i < size; i++) {
            PublishSnapshotUnit unit = list.get(i);
            String paragraphs = unit.getParagraphs();
            List<PicItem> picItems = unit.getPictures();
            int picSize = ArrayUtils2.size(picItems);
            // Picture tag content for a unit is appended before that unit's paragraphs; pictures
            // without a tag add nothing.
            for (int j = 0; j < picSize; j++) {
                PicItem item = picItems.get(j);
                ForumBaseElementTagGroup tagGroup = item.getTag();
                if (tagGroup != null) {
                    buffer.append(tagGroup.getEditContent());
                }
            }
            if (!StringUtils.isEmpty(paragraphs)) {
                List<ForumBaseElement> contentElements = ForumParserUtils.parserToEditElements(paragraphs);
                int contentSize = ArrayUtils2.size(contentElements);
                for (int j = 0; j < contentSize; j++) {
                    ForumBaseElement element = contentElements.get(j);
                    // Text elements have their URLs wrapped by UrlUtils; every other element is
                    // appended as its own edit content.
                    if (element instanceof ForumBaseElementText) {
                        buffer.append(UrlUtils.wrapUrlsInTags(((ForumBaseElementText) element).getEditContent()));
                    } else {
                        buffer.append(element.getEditContent());
                    }
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Same walk as getContent, but picture tags are left out and only paragraph content is saved.
     */
    @Override
    public String getSaveContent() {
        StringBuffer buffer = new StringBuffer();
        List<PublishSnapshotUnit> list = new ArrayList<>();
        list.add(snapshotHolder.getUnit());
        list.addAll(this.getUnits());
        int size = ArrayUtils2.size(list);
        for (int i = 0; i < size; i++) {
            PublishSnapshotUnit unit = list.get(i);
            String paragraphs = unit.getParagraphs();
            if (!StringUtils.isEmpty(paragraphs)) {
                List<ForumBaseElement> contentElements = ForumParserUtils.parserToEditElements(paragraphs);
                int contentSize = ArrayUtils2.size(contentElements);
                for (int j = 0; j < contentSize; j++) {
                    ForumBaseElement element = contentElements.get(j);
                    if (element instanceof ForumBaseElementText) {
                        buffer.append(UrlUtils.wrapUrlsInTags(((ForumBaseElementText) element).getEditContent()));
                    } else {
                        buffer.append(element.getEditContent());
                    }
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public PublishOfSnapshotUnitHolder addUnitHolder(ViewGroup parent, PublishSnapshotUnit current, PublishSnapshotUnit insert) {
        PublishOfSnapshotUnitHolder holder = super.addUnitHolder(parent, current, insert);
        // Each added editor gets a minimum height of 80 dp, converted to pixels for the device
        // density.
        int minHeight = DensityUtils.dpToPx(HwFansApplication.getContext(), 80.0F);
        holder.getEditText().setMinHeight(minHeight);
        return holder;
    }

    @Override
    public PublishSnapshotUnit addOrInsertByUnit(ViewGroup parent, PublishSnapshotUnit current) {
        PublishSnapshotUnit unit = createUnit(parent);
        // The new unit is passed as the first unit argument and the given unit as the second.
        addUnitHolder(parent, unit, current);
        return unit;
    }

    @Override
    public void resetEditMinHeight() {
        List<PublishOfSnapshotUnitHolder> unitHolders = getUnitHolders();
        if (ArrayUtils2.size(unitHolders) > 0) {
            List<?> enclosureItems = getEnclosureHolder() != null ? getEnclosureHolder().getFileItems() : null;
            NormalPublishCallback callback2 = getPublishCallback();
            LinkItem linkItem = callback2 != null ? callback2.getLinkItem() : null;
            // Any enclosure file or a link counts as an attachment. The first editor's minimum
            // height is then 0 dp, otherwise 80 dp; other editors are left unchanged.
            boolean hasFile = !ArrayUtils2.isEmpty(enclosureItems) || linkItem != null;
            float dp = hasFile ? 0.0F : 80.0F;
            int minHeight = DensityUtils.dpToPx(HwFansApplication.getContext(), dp);
            unitHolders.get(0).getEditText().setMinHeight(minHeight);
        }
    }

    public PublishOfSnapshotUnitHolder getSnapshotHolder() {
        return snapshotHolder;
    }
}
