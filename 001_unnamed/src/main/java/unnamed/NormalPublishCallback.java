/*
 * Contract between a post-publishing screen and its edit units. It covers the publish type, title
 * length limits and hints, content and draft saving, and added and deleted id lists for edit mode.
 * It also covers plate, subject and link-topic selectors, picture preview and deletion, and focus
 * notifications. The type parameter ties unit-taking methods to one BasePublishUnit subtype.
 * Through ImageLoadListener, implementations also take part in the image size reporting.
 */
package unnamed;

import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

import java.util.List;

public interface NormalPublishCallback<U extends BasePublishUnit> extends ImageLoadListener {

    PublishType.Type getPublishType();

    void updateRecorderAndSaveDraft(boolean isSend);

    int getTitleMinLenght();

    int getTitleMaxLenght();

    String getTitleHint();

    String getTitleRemindHint();

    String getEditUnitHint();

    void refreshSendState(boolean isEnable);

    String getContent();


    void preview(PicItem picItem);

    String getBlogTitle();

    void toDelPreUnitData(U unit);

    void toDelPic(U unit, PicItem item);

    List<Long> getAddIds();

    List<Long> getDelIds();

    boolean isEditMode();

    PublishPlateAndSubjectInfo getPublishInfo();

    void doOpenPlateSelector();

    void doOpenSubjectSelector();

    void setLinkItem(LinkItem item);

    LinkItem getLinkItem();

    void doOpenLinkTopicSelector();

    void delOpenLinkTopic();

    boolean isSnapActive();

    void onUnitFocusChanged(U unit, boolean isHasFocus);

    void onUnitFocused(boolean isHasFocus);

    void onNextFocus();

    /**
     * UnitCallback declares no members of its own and is the same contract under a nested name.
     */
    interface UnitCallback<U extends BasePublishUnit> extends NormalPublishCallback<U> {

    }

}
