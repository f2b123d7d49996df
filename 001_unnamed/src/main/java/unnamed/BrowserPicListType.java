/*
 * Gson TypeToken subclass that captures List<BrowserPic> as a runtime type, so JSON can be parsed
 * into that list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;

import java.util.List;

public class BrowserPicListType extends TypeToken<List<BrowserPic>> {

    private final PictureBrowseActivity activity;

    public BrowserPicListType(PictureBrowseActivity activity) {
        this.activity = activity;
    }
}
