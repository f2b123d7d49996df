package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.VideoPagerItemData;

/**
 * A video screen's delegate for its rows and dialogs: every call is passed on to the screen given
 * to attach (see BlogDetailDelegate), and the page data and progress to its player listener. After
 * release nothing is passed on any more.
 */
public class Releasable extends BlogDetailDelegate implements PlayerListener {

    public PlayerListener playerListener;

    public void attach(BlogFloorListener listener) {
        bindListeners(listener);
    }

    public PlayerListener getPlayerListener() {
        return playerListener;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void release() {
        super.release();
        playerListener = null;
    }

    @Override
    public VideoPagerItemData getItemData(int position) {
        return playerListener == null ? null : playerListener.getItemData(position);
    }

    @Override
    public BlogDetailInfo getBlogDetailInfo(int position) {
        return playerListener == null ? null : playerListener.getBlogDetailInfo(position);
    }

    @Override
    public int getMax() {
        return playerListener == null ? 0 : playerListener.getMax();
    }

    @Override
    public int getProgress() {
        return playerListener == null ? 0 : playerListener.getProgress();
    }

    @Override
    public void onProgressStarted() {
        if (playerListener != null) {
            playerListener.onProgressStarted();
        }
    }

    @Override
    public void updateProgress() {
        if (playerListener != null) {
            playerListener.updateProgress();
        }
    }

    @Override
    public void onProgressTick() {
        if (playerListener != null) {
            playerListener.onProgressTick();
        }
    }

    @Override
    public void dismissOptionDialog() {
        if (playerListener != null) {
            playerListener.dismissOptionDialog();
        }
    }
}
