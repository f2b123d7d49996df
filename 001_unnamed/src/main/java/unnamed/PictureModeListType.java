package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.List;

/**
 * The list type of the pictures the picture selector hands back to a detail screen.
 */
public class PictureModeListType extends TypeToken<List<PictureMode>> {
    public final BaseBlogDetailsFragment fragment;

    public PictureModeListType(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
