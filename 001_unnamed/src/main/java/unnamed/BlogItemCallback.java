package unnamed;

import com.huawei.fans.bean.forum.BlogItemInfo;

import java.util.List;

/**
 * Reports user actions on a blog list item. selectImgPos is a position within imgList.
 */
public interface BlogItemCallback {
    void onItemClick(BlogItemInfo itemInfo);

    void onImagesClick(List<String> imgList, int selectImgPos);

    void onItemLike(BlogItemInfo itemInfo);

    void onItemComment(BlogItemInfo itemInfo);

    void onItemShare(BlogItemInfo itemInfo);
}
