/*
 * Handles the server's answer to a praise request on a post shown in the video pager screen. On
 * success it checks that the fragment is still alive, reports any rejection, then updates the like
 * state and count of the host post or of a reply floor. Views and toasts are updated only if the
 * pager still shows the same item. Errors get the base handling plus a failure toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.PraiseResultInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

public class PraiseCallback extends TypedCallback<PraiseResultInfo> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final long praiseId;
    public final VideoSlideListData.Videoslide videoSlide;
    public final VideoPagerItem videoPagerItem;
    public final BlogFloorInfo blogFloorInfo;
    public final BlogDetailInfo blogDetailInfo;

    public PraiseCallback(BlogDetailsVideoPagerFragment fragment, BlogFloorInfo blogFloorInfo,
                          long praiseId, VideoSlideListData.Videoslide videoSlide, BlogDetailInfo blogDetailInfo,
                          VideoPagerItem videoPagerItem1) {
        this.fragment = fragment;
        this.blogFloorInfo = blogFloorInfo;
        this.praiseId = praiseId;
        this.videoSlide = videoSlide;
        this.blogDetailInfo = blogDetailInfo;
        this.videoPagerItem = videoPagerItem1;
    }

    @Override
    public void onError(HttpResult<PraiseResultInfo> httpResult) {
        super.onError(httpResult);
        ToastHelper.show(R.string.msg_praise_fail);
    }

    @Override
    public void onSuccess(HttpResult<PraiseResultInfo> httpResult) {
        // Both checks end the work once the fragment has left its activity or been destroyed,
        // because the code below calls getActivity() and touches views.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.isDestroyed()) {
            return;
        }
        PraiseResultInfo praiseResultInfo = httpResult.body();
        int i = praiseResultInfo.getResult();
        String resultMsg = praiseResultInfo.getResultmsg();
        // A nonzero result is a rejection: the server's message is shown when present, otherwise
        // the generic failure text.
        if (i != 0) {
            if (StringUtils.isEmpty(resultMsg)) {
                ToastHelper.show(R.string.msg_praise_fail);
                return;
            }
            ToastHelper.showText(resultMsg);
            return;
        }
        // From here i holds the status: 1 means the post is now praised, and any other value means
        // the praise was removed.
        i = praiseResultInfo.getStatus();
        boolean praised;
        boolean mainPost;
        if (i == 1) {
            praised = true;
        } else {
            praised = false;
        }
        // A null floor is treated as the host post, so the slide's like count drives the update.
        if ((blogFloorInfo == null) || (blogFloorInfo.isHostPost())) {
            mainPost = true;
        } else {
            mainPost = false;
        }
        int j;
        if (mainPost) {
            // The new count is the slide's old count plus or minus one, for example 10 likes with
            // status 1 gives 11 and status 0 gives 9; that value goes to the slide, the detail
            // info, the floor and the posted event.
            j = videoSlide.getLikes();
            if (praised) {
                j += 1;
            } else {
                j -= 1;
            }
            if (praised) {
                AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PRAISE, null, String.valueOf(praiseId));
            }
            videoSlide.setAttitude(praised);
            videoSlide.setLikes(j);
            if (blogDetailInfo != null) {
                blogDetailInfo.setIsrecommend(i);
                blogDetailInfo.setRecommendnums(j);
            }
            if (blogFloorInfo != null) {
                blogFloorInfo.setAttitude(i);
                blogFloorInfo.setSupport(j);
            }
            fragment.postPraiseEvent(praiseId, praised, j);
            // The caller receives praise_id.
            fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", praiseId));
        } else {
            // For a reply only the floor's own attitude and support change, with j serving as the
            // decrement: support 5 becomes 6 when praised and 4 otherwise.
            j = -1;
            if (blogFloorInfo != null) {
                blogFloorInfo.setAttitude(i);
                blogFloorInfo.setSupport(blogFloorInfo.getSupport() + (praised ? 1 : j));
            }
        }
        // The counts above change even after the user has paged away, but views and toasts are
        // only touched while this item is still the current page.
        if (videoPagerItem != BlogDetailsVideoPagerFragment.getCurrentItemOf(fragment)) {
            return;
        }
        int cancelTip = R.string.msg_praise_success_cancle;
        if (mainPost) {
            videoPagerItem.justUpdateVideoHolder();
            if (praised) {
                videoPagerItem.showPraiseAnimal();
            }
            fragment.refreshFloor(blogFloorInfo, true);
            if (praised) {
                i = R.string.msg_praise_host_success;
            } else {
                i = cancelTip;
            }
            ToastHelper.show(i);
            return;
        }
        videoPagerItem.justUpdateVideoHolder();
        fragment.refreshAdapter(false);
        // Feedback posts use their own success and cancel texts instead of the praise texts.
        if (ViewUtils.isNonZero(fragment.getBlogDetailInfo().getIsfeedback())) {
            if (praised) {
                i = R.string.msg_feedback_userfull_success;
            } else {
                i = R.string.msg_feedback_userfull_success_cancle;
            }
        } else if (praised) {
            i = R.string.msg_praise_success;
        } else {
            i = cancelTip;
        }
        ToastHelper.show(i);
    }
}
