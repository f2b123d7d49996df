package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.base.LinkItem;

/**
 * The thread-level actions of a detail screen: its state, the header, plate, follow, order and
 * debate buttons.
 */
public interface BlogDetailsActions {
    long getServerTime();

    void refreshAdapter(boolean rebind);

    boolean checkHostAvailable();

    boolean isReplyLocked();

    void setReplyLocked(boolean locked);

    String getEventTagName();

    void logHostBound();

    void setRefreshing(boolean refreshing);

    boolean onOutSideClick();

    void onLocationReset();

    void onLoadFailed();

    void onTitleClick();

    void onShopGuideClick();

    void openTopicRecommend(LinkItem linkItem);

    boolean isDestroyed();

    void openFeedbackOnUser(boolean state);

    void updateThreadState(boolean state);

    void onPlateClick();

    void onMoreClick(View anchor);

    boolean isActionsBarEnabled();

    void showOrderbyPopup(View anchor);

    void toggleFollow();

    void openPlateDetails(long plateId, String plateName);

}
