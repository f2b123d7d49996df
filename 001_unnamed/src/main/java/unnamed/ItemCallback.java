package unnamed;

import com.huawei.fans.bean.forum.PlateDetailsInfo;

/**
 * What a plate page's top image row and its "show all / show fewer" rows ask of the screen:
 * the top image and its click, and the expanded state of the thread list (type 2) and of the
 * sub-plate list (type 1).
 */
public interface ItemCallback {
    int TYPE_SUBFORUMS = 1;
    int TYPE_BLOGS = 2;

    PlateDetailsInfo.TopImage getTopImageInfo();

    void onTopImageClick(PlateDetailsInfo.TopImage topImage);

    void setShowAllBlogs(boolean showAll);

    void setShowAllSubforums(boolean showAll);
}
