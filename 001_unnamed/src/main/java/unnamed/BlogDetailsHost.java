package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.utils.donwload.DownLoadMode;

/**
 * What a detail fragment asks of the activity that hosts it: the thread and floor it opened, and
 * the screens the host switches to.
 */
public interface BlogDetailsHost {
    long getTid();

    long getPid();

    int getPosition();

    void requestDownload(DownLoadMode mode);

    /** Shows the fragment that fits the loaded thread, at the given page and floor. */
    void onDetailLoaded(BlogDetailInfo data, int page, int position);
}
