package unnamed;

import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;

import java.util.List;

/**
 * What the rows of the blog editor (title, topic labels, feedback block) read from and report to the editing
 * screen.
 */
public interface BlogEditCallback {
    /** Any edit in a row: the screen re-checks what it may send. */
    void onEditChanged();

    String getTitleHint();

    int getTitleMaxLength();

    void setTitle(String title);

    List<TopicTypeInfo> getTopics();

    boolean isTopicRequired();

    TopicTypeInfo getSelectedTopic();

    void setSelectedTopic(TopicTypeInfo topic);

    boolean isFeedback();

    String getMachineType();

    BaseStateInfo.NameValue getProblemType();

    AppInfo getAppInfo();

    void onAppInfosClick();

    void onProblemClick();
}
