package unnamed;

import com.huawei.fans.bean.forum.BlogSnapItem;

/**
 * The photo rows of a photo thread ask the screen whether to show them and fold or unfold them.
 */
public interface SnapListener {
    boolean shouldShowSnaps();

    boolean isReplyLimited();

    void expand();

    void setExpanded(boolean expanded);

    /** A recommended photo post was tapped. */
    void onSnapClick(BlogSnapItem item);
}
