/*
 * Gson TypeToken whose anonymous generic supertype records List<PlateItemInfo>, so the full list
 * type is kept at runtime for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;

import java.util.List;

public class PlateListTypeToken extends TypeToken<List<PlateItemInfo>> {

    public final SelectorOfPlateToPublishActivity activity;

    public PlateListTypeToken(SelectorOfPlateToPublishActivity activity) {
        super();
        this.activity = activity;
    }

}
