package unnamed;

import android.view.ViewGroup;

import com.huawei.fans.module.forum.activity.publish.video.PublishVideoHolder;

/**
 * The paragraphs of a video thread, plus the holder of the video being uploaded above them.
 */
public class VideoPublishController extends PublishController {

    public PublishVideoHolder videoHolder;

    /** The video holder is created and added once; it is bound again on every call. */
    public void initVideoHolder(ViewGroup parent) {
        if (videoHolder == null) {
            videoHolder = new PublishVideoHolder(parent);
            parent.addView(videoHolder.itemView);
        }
        videoHolder.bind(getPublishCallback());
    }

    public PublishVideoHolder getVideoHolder() {
        return videoHolder;
    }
}
