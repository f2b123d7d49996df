package unnamed;

import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * The upload queue of a reply's pictures: each queued picture is uploaded from its local file for
 * the picture group of the reply it belongs to.
 */
public class BlogPicUploadController extends LoadingQueue<PicItem, BlogContentSegment> {
    public final BaseBlogDetailsFragment fragment;

    public BlogPicUploadController(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void toStartLoading(PicItem item, BlogContentSegment pictureInfo) {
        fragment.uploadPicture(item.getFilePath(), pictureInfo, item);
    }
}
