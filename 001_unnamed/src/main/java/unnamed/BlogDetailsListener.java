package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;

/**
 * What a detail screen's bottom bar asks of the screen: the thread, and its favourite, share,
 * praise, reply and comment buttons.
 */
public interface BlogDetailsListener {
    BlogDetailInfo getBlogDetailInfo();

    BlogFloorInfo getHostFloorInfo();

    void addFavorite();

    void removeFavorite();

    void shareBlog();

    void onPraiseClick(BlogFloorInfo floor);

    boolean canReply();

    void onReply(BlogFloorInfo floor);

    /** The comment count button: go to the replies. */
    void onSwitchComment();
}
