package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.module.forum.activity.publish.video.PublishOfVideoFragment;

/**
 * The VideoMode type for reading the picked video back from JSON. The fragment field is not used
 * here.
 */
public class VideoModeTypeToken extends TypeToken<VideoMode> {

    public final PublishOfVideoFragment fragment;

    public VideoModeTypeToken(PublishOfVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
