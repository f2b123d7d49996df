package unnamed;

import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.forum.activity.publish.base.AbPublishController;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishPlateAndSubjectHolder;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishTitleHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.ForumBaseElementText;
import com.huawei.fans.module.forum.parser.ForumParserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The paragraphs of a thread being written (normal, feedback and video kinds): each unit is a
 * text with the pictures after it, in one holder added to the container in order.
 */
public class PublishController extends AbPublishController<PublishOfNormalUnit, PublishOfNormalUnitHolder> {

    @Override
    public PublishOfNormalUnit createUnit(ViewGroup parent) {
        return new PublishOfNormalUnit();
    }

    @Override
    public PublishOfNormalUnitHolder createUnitHolder(ViewGroup parent) {
        return new PublishOfNormalUnitHolder(parent);
    }

    /** A new unit after the given one (or at the end); its holder's edit box gets the focus. */
    @Override
    public PublishOfNormalUnit addOrInsertByUnit(ViewGroup parent, PublishOfNormalUnit current) {
        PublishOfNormalUnit unit = createUnit(parent);
        addUnitHolder(parent, unit, current);
        resetEditMinHeight();
        return unit;
    }

    @Override
    public PublishOfNormalUnit insertFirstUnit(ViewGroup parent) {
        PublishOfNormalUnit unit = createUnit(parent);
        addFirstHolder(parent, unit);
        resetEditMinHeight();
        return unit;
    }

    /** Replaces every unit with the given ones (a draft or an edited thread coming back). */
    @Override
    public void setUnits(ViewGroup parent, List<? extends BasePublishUnit> units) {
        for (PublishOfNormalUnitHolder holder : new ArrayList<>(getUnitHolders())) {
            parent.removeView(holder.getItemView());
        }
        mUnits.clear();
        mUnitHolders.clear();
        int size = ArrayUtils2.size(units);
        for (int i = 0; i < size; i++) {
            BasePublishUnit unit = units.get(i);
            PublishOfNormalUnit normalUnit = unit instanceof PublishOfNormalUnit ? (PublishOfNormalUnit) unit : new PublishOfNormalUnit(unit);
            addUnitHolder(parent, normalUnit, null);
        }
        if (mUnits.isEmpty()) {
            addUnitHolder(parent, createUnit(parent), null);
        }
        resetEditMinHeight();
    }

    @Override
    public void setUnitsFromNotify(ViewGroup parent, List<? extends BasePublishUnit> units) {
        setUnits(parent, units);
    }

    @Override
    public void notifyDataSetChanged() {
        PublishTitleHolder titleHolder = getTitleHolder();
        if (titleHolder != null) {
            titleHolder.bind(getPublishCallback());
        }
        PublishPlateAndSubjectHolder plateAndTopicHolder = getPlateAndTopicHolder();
        if (plateAndTopicHolder != null) {
            plateAndTopicHolder.bind(getPublishCallback());
        }
        for (PublishOfNormalUnitHolder holder : getUnitHolders()) {
            holder.update();
        }
    }

    /** False while a picture picked here has neither its uploaded url nor its attachment id. */
    @Override
    public boolean allImageUploaded() {
        for (PicItem item : getPics()) {
            if (item.isFromLocalOrNet() && StringUtils.isEmpty(item.getImageUrl()) && item.getAid() <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasImage() {
        return !getPics().isEmpty();
    }

    @Override
    public List<PicItem> getPics() {
        List<PicItem> pics = new ArrayList<>();
        for (PublishOfNormalUnit unit : getUnits()) {
            if (!ArrayUtils2.isEmpty(unit.getPictures())) {
                pics.addAll(unit.getPictures());
            }
        }
        return pics;
    }

    /** What is sent: each unit's text (links wrapped in tags), then its pictures' tags. */
    @Override
    public String getContent() {
        return buildContent(true);
    }

    /** What a draft keeps: the texts without the pictures. */
    @Override
    public String getSaveContent() {
        return buildContent(false);
    }

    private String buildContent(boolean withPictures) {
        StringBuilder buffer = new StringBuilder();
        for (PublishOfNormalUnit unit : getUnits()) {
            String paragraphs = unit.getParagraphs();
            if (!StringUtils.isEmpty(paragraphs)) {
                List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(paragraphs);
                for (int j = 0, size = ArrayUtils2.size(elements); j < size; j++) {
                    ForumBaseElement element = elements.get(j);
                    if (element instanceof ForumBaseElementText) {
                        buffer.append(UrlUtils.wrapUrlsInTags(((ForumBaseElementText) element).getEditContent()));
                    } else {
                        buffer.append(element.getEditContent());
                    }
                }
            }
            if (withPictures && !ArrayUtils2.isEmpty(unit.getPictures())) {
                for (PicItem item : unit.getPictures()) {
                    ForumBaseElementTagGroup tag = item.getTag();
                    if (tag != null) {
                        buffer.append(tag.getEditContent());
                    }
                }
            }
        }
        return buffer.toString();
    }

    /** The first edit box keeps 80 dp of room, none once a file or link is attached below it. */
    @Override
    public void resetEditMinHeight() {
        List<PublishOfNormalUnitHolder> unitHolders = getUnitHolders();
        if (ArrayUtils2.size(unitHolders) > 0) {
            List<?> files = getEnclosureHolder() != null ? getEnclosureHolder().getFileItems() : null;
            LinkItem linkItem = getPublishCallback() != null ? getPublishCallback().getLinkItem() : null;
            boolean hasFile = !ArrayUtils2.isEmpty(files) || linkItem != null;
            int minHeight = DensityUtils.dpToPx(HwFansApplication.getContext(), hasFile ? 0.0F : 80.0F);
            unitHolders.get(0).getEditText().setMinHeight(minHeight);
        }
    }
}
