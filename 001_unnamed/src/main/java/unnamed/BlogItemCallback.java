package unnamed;

import com.huawei.fans.bean.forum.BlogItemInfo;

import java.util.List;

/**
 * What a row showing a thread (in a plate, a topic, a detail's "more" list) asks of its screen:
 * open the thread, its author, its pictures, its topic, or share it.
 */
public interface BlogItemCallback {
    void onItemClick(BlogItemInfo item);

    void onHeadClick(BlogItemInfo item);

    void onImageClick(List<String> images, int position);

    void onShareClick(BlogItemInfo item);

    void onTopicClick(BlogItemInfo item);
}
