/*
 * Resolves post details for one page of a video pager. Each getter asks the player listener for
 * data at the stored position, and falls back to the base Releasable values when the listener or
 * its item is missing. setPosition must be called before the getters so that the lookups target
 * the right page.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.VideoPagerItemData;
import com.huawei.fans.bean.forum.VideoSlideListData;

/**
 * 视频翻页中指定位置的帖子信息
 */
public class BlogVideoPagerInfo extends Releasable {

    /**
     * Page index used by every lookup in this class; it stays 0 until setPosition is called.
     */
    public int position;

    @Override
    public BlogDetailInfo getBlogDetailInfo() {
        PlayerListener table = getPlayerListener();
        if (table != null) {
            return table.getBlogDetailInfo(position);
        }
        return super.getBlogDetailInfo();
    }

    /**
     * 设置当前视频所在位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean isShowAll() {
        PlayerListener table = getPlayerListener();
        if (table != null) {
            VideoPagerItemData bean = table.getItemData(position);
            if (bean != null) {
                return bean.isShowAll();
            }
        }
        return super.isShowAll();
    }

    /**
     * The video slide of the page at position, or null when the player listener has none.
     */
    public VideoSlideListData.Videoslide getVideoslide() {
        PlayerListener table = getPlayerListener();
        VideoPagerItemData bean = table != null ? table.getItemData(position) : null;
        return bean != null ? bean.getVideoslide() : null;
    }
}
