package unnamed;

import android.view.SurfaceHolder;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Ties the video page's player to its surface: a new surface takes the player (set up, moved or
 * reloaded), and a lost surface pauses it.
 */
public class SurfaceCallback implements SurfaceHolder.Callback {
    public final BlogDetailsVideoPageItemFragment fragment;

    public SurfaceCallback(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        BlogDetailsVideoPageItemFragment.setSurfaceVisible(fragment, true);
        if (!BlogDetailsVideoPageItemFragment.callIsCurrentPage(fragment)) {
            return;
        }
        if (!BlogDetailsVideoPageItemFragment.getPlayer(fragment).isPlayerInited()) {
            BlogDetailsVideoPageItemFragment.callStartPlayer(fragment);
            return;
        }
        BlogDetailsVideoPageItemFragment.getPlayer(fragment).setDisplay(holder);
        if (BlogDetailsVideoPageItemFragment.getPlayer(fragment).isError()) {
            BlogDetailsVideoPageItemFragment.callReloadPlayer(fragment);
        } else if (BlogDetailsVideoPageItemFragment.isPlaying(fragment)) {
            BlogDetailsVideoPageItemFragment.callResumeVideoIfVisible(fragment);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        BlogDetailsVideoPageItemFragment.setSurfaceVisible(fragment, false);
        fragment.pausePlayback();
    }
}
