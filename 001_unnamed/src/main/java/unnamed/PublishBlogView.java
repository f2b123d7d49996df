/*
 * Contract between the blog publishing screen and the code driving it. The view reports title,
 * content, topic, app and level choices and whether content and topic are valid. It receives
 * pictures per content segment, picker requests and change notices, along with emoji input and the
 * base publish view calls.
 */
package unnamed;

import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;

import java.util.List;

public interface PublishBlogView extends EmojiPageHolder.EmojiInputListener, BasePublishView {
    void setTitle(String title);

    boolean isContentValid();

    boolean isTopicSelected();

    void setPics(BlogContentSegment segment);

    String getContent();

    void setPics(BlogContentSegment segment, boolean isSeamless);

    @Override
    void preview(PicItem item);

    void toOpenAppSelector();

    AppInfo getAppInfo();

    void toOpenLeverSelector();

    BaseStateInfo.NameValue getLevel();

    void setTopicType(TopicTypeInfo topicTypeInfo);

    TopicTypeInfo getTopicType();

    int getEditUnitHint();

    String getTitleHint();

    int getTitleMaxLenght();

    List<TopicTypeInfo> getTopicTypes();

    boolean isFollowed();

    /** Opens the picture picker for the given unit. */
    void toAddPictures(BlogContentSegment segment);
    void onPictureRemoved(PicItem item);

    void onUnitChanged();
}
