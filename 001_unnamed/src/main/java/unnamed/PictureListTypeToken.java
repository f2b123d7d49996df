package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

import java.util.List;

/**
 * The type of the picked pictures' JSON (a list of PictureMode) that the picture selector hands
 * back to a chat.
 */
public class PictureListTypeToken extends TypeToken<List<PictureMode>> {
    public final MineMessageDetailsActivity activity;

    public PictureListTypeToken(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }
}
