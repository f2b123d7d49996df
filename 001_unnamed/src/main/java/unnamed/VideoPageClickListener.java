package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Clicks on the video page: back, options, title, the video (pause or play), play and failed
 * icons, the reward entry and the gather-up of the host list.
 */
public class VideoPageClickListener implements View.OnClickListener {
    public final BlogDetailsVideoPageItemFragment fragment;

    public VideoPageClickListener(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == BlogDetailsVideoPageItemFragment.getBackView(fragment)) {
            fragment.finishActivity();
        } else if (v == BlogDetailsVideoPageItemFragment.getCustomView(fragment)) {
            fragment.showBlogPopup(v);
        } else if (v == BlogDetailsVideoPageItemFragment.getTitleView(fragment)) {
            fragment.onTitleClick();
        } else if (v == BlogDetailsVideoPageItemFragment.getSurfaceView(fragment)) {
            // A tap on the playing video pauses it and shows the play icon.
            if (BlogDetailsVideoPageItemFragment.getPlayer(fragment).isPlayerPlaying()) {
                fragment.pausePlayback();
                BlogDetailsVideoPageItemFragment.getPlayIcon(fragment).setVisibility(View.VISIBLE);
            }
        } else if (v == BlogDetailsVideoPageItemFragment.getPlayIcon(fragment)
                || v == BlogDetailsVideoPageItemFragment.getFailedIcon(fragment)) {
            v.setVisibility(View.GONE);
            fragment.resumePlayback();
        } else if (v == BlogDetailsVideoPageItemFragment.getRewardLayout(fragment)) {
            fragment.onRewardClick(null);
        } else if (v == BlogDetailsVideoPageItemFragment.getGatherUpText(fragment)) {
            fragment.hideHostPopup();
        }
    }
}
