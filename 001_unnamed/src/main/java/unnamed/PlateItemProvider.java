/*
 * Contract for anything that can supply a PlateItemInfo on request.
 */
package unnamed;

import com.huawei.fans.bean.forum.PlateItemInfo;

public interface PlateItemProvider {
    PlateItemInfo getPlateItem();
}
