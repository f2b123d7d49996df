package unnamed;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.PictureMode;

import java.util.List;

/**
 * The type of a picture list's JSON (a list of PictureMode) that the picture selector and preview hand
 * between screens.
 */
public class PictureListType extends TypeToken<List<PictureMode>> {
    public final Activity activity;

    public PictureListType(Activity activity) {
        this.activity = activity;
    }
}
