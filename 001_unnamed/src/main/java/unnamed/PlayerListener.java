package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.VideoPagerItemData;

/**
 * A video thread screen as its pages, rows and host-details dialog see it: the data of each page,
 * the playing video's progress (duration and position, in ms) and the progress ticks of its player.
 */
public interface PlayerListener {
    VideoPagerItemData getItemData(int position);

    BlogDetailInfo getBlogDetailInfo(int position);

    int getMax();

    int getProgress();

    void onProgressStarted();

    void updateProgress();

    void onProgressTick();

    void dismissOptionDialog();
}
