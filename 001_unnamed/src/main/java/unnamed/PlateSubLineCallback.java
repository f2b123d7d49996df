package unnamed;

import com.huawei.fans.bean.forum.PlateItemInfo;

/** What a row of sub-plates asks of the screen: open the sub-plate clicked. */
public interface PlateSubLineCallback {
    void onSubforumClick(PlateItemInfo plateItem);
}
