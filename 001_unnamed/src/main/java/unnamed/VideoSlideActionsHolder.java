/*
 * Action bar holder for blog details. It shows counts and states from a bound video slide when
 * there is one, and falls back to the base holder's rendering otherwise. bind stores the listener
 * and slide, then update redraws the comment, favourite, share and praise views from the slide.
 * Favourite and share clicks are forwarded to the listener and do nothing until both the listener
 * and the slide are set.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import androidx.annotation.NonNull;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class VideoSlideActionsHolder extends BaseBlogDetailsFragment.Holder {
    public VideoSlideListData.Videoslide videoSlide;
    public VideoSlideActionsHolder(Context context, ViewGroup container) {
        super(context, container, R.layout.view_blog_details_actions_video);
    }

    @Override
    public void updatePraise(boolean anim) {
        if (videoSlide == null) {
            return;
        }

        // Negative like counts show as 0; for example, -2 becomes 0.
        int praiseCount = Math.max(0, videoSlide.getLikes());


        praiseCountView.setText(StringUtils.formatCount(praiseCount));

        boolean selected = videoSlide.isAttitude();
        praiseButton.setSelected(selected);

        // Animation runs only for a praised slide and only when the caller asks for it;
        // bindVideoSlide passes false.
        if (selected && anim) {
            PraiseAnimationUtils.wobble(praiseIcon);
            PraiseAnimationUtils.playFadeScaleOut(shadowIcon);
        }
    }

    public void bind(BlogFloorListener listener, VideoSlideListData.Videoslide bean) {
        this.mListener = listener;
        this.videoSlide = bean;
        update();
    }

    @Override
    public void onFavoriteClick() {
        if (mListener == null || videoSlide == null) {
            return;
        }
        // The choice follows the slide's current flag; the flag itself is not changed here.
        if (videoSlide.isIsfavorite()) {
            mListener.removeFavorite();
        } else {
            mListener.addFavorite();
        }
    }

    @Override
    public void onShareClick() {
        if (mListener == null || mListener.getBlogDetailInfo() == null || videoSlide == null) {
            return;
        }
        mListener.shareBlog();
    }

    @Override
    public void update() {
        if (videoSlide == null) {
            super.update();
        } else {
            bindVideoSlide(videoSlide);
        }
    }

    private void bindVideoSlide(@NonNull VideoSlideListData.Videoslide videoSlide) {
        int commentCount = videoSlide.getReplies();
        commentCountView.setText(StringUtils.formatCount(commentCount));

        boolean favorite = videoSlide.isIsfavorite();
        followButton.setSelected(favorite);
        followTextView.setText(favorite ? R.string.btn_blog_details_followed : R.string.btn_blog_details_follow);

        int shareCount = videoSlide.getSharetimes();
        // A zero or negative share count clears the text rather than showing 0.
        if (shareCount > 0) {
            shareCountView.setText(StringUtils.formatNumber(shareCount));
        } else {
            shareCountView.setText(null);
        }
        int peaseCount = videoSlide.getLikes();

        praiseCountView.setText(StringUtils.formatCount(peaseCount));
        boolean selected = videoSlide.isAttitude();
        praiseButton.setSelected(selected);
        // Rewrites the praise text with the count clamped at 0 and sets the selection again,
        // without animation.
        updatePraise(false);
    }
}
