package unnamed;

import com.huawei.fans.bean.forum.PlateDetailsInfo;

/** What a plate page's search row asks of the screen: search in the plate, follow or unfollow it, join its circle. */
public interface PlateSearchCallback {
    void openSearch(boolean fromUser);

    void onFavoriteToggle(PlateDetailsInfo plateDetails);

    void onJoinGroup(PlateDetailsInfo plateDetails);
}
