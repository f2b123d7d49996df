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

/**
 * Applies a praise toggle to the local models and refreshes the video page once the request
 * succeeds.
 */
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
    public void onError(HttpResult<PraiseResultInfo> paramHttpResult) {
        super.onError(paramHttpResult);
        ToastHelper.show(R.string.msg_praise_fail);
    }

    @Override
    public void onSuccess(HttpResult<PraiseResultInfo> paramHttpResult) {
        // Once the activity is gone or the fragment is destroyed, the result is dropped and
        // nothing is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.isDestroyed()) {
            return;
        }
        PraiseResultInfo praiseResultInfo = paramHttpResult.body();
        int i = praiseResultInfo.getResult();
        String resultMsg = praiseResultInfo.getResultmsg();
        // A non-zero result is a failure: the server message is shown when it is non-empty, else
        // the generic failure text.
        if (i != 0) {
            if (StringUtils2.isEmpty(resultMsg)) {
                ToastHelper.show(R.string.msg_praise_fail);
                return;
            }
            ToastHelper.showText(resultMsg);
            return;
        }
        // Status 1 means praised; any other value is treated as unpraised.
        i = praiseResultInfo.getStatus();
        boolean bool1;
        boolean bool2;
        if (i == 1) {
            bool1 = true;
        } else {
            bool1 = false;
        }
        // A null floor or the host post counts as the main post.
        if ((blogFloorInfo == null) || (blogFloorInfo.isHostPost())) {
            bool2 = true;
        } else {
            bool2 = false;
        }
        int j;
        // The main post count comes from videoSlide plus or minus one, for example 10 likes with
        // status 1 gives 11. The same count is copied into the detail and floor models.
        if (bool2) {
            j = videoSlide.getLikes();
            if (bool1) {
                j += 1;
            } else {
                j -= 1;
            }
            if (bool1) {
                AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PRAISE, null, String.valueOf(praiseId));
            }
            videoSlide.setAttitude(bool1);
            videoSlide.setLikes(j);
            if (blogDetailInfo != null) {
                blogDetailInfo.setIsrecommend(i);
                blogDetailInfo.setRecommendnums(j);
            }
            if (blogFloorInfo != null) {
                blogFloorInfo.setAttitude(i);
                blogFloorInfo.setSupport(j);
            }
            fragment.postPraiseEvent(praiseId, bool1, j);
            // The caller receives praise_id.
            fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", praiseId));
        } else {
            // -1 is the decrement used when the floor becomes unpraised.
            j = -1;
            if (blogFloorInfo != null) {
                blogFloorInfo.setAttitude(i);
                blogFloorInfo.setSupport(blogFloorInfo.getSupport() + (bool1 ? 1 : j));
            }
        }
        // The models are updated anyway, but the view and toast change only when this item is
        // still the current page.
        if (videoPagerItem != BlogDetailsVideoPagerFragment.getCurrentItemOf(fragment)) {
            return;
        }
        int k = R.string.msg_praise_success_cancle;
        if (bool2) {
            videoPagerItem.justUpdateVideoHolder();
            if (bool1) {
                videoPagerItem.showPraiseAnimal();
            }
            fragment.refreshFloor(blogFloorInfo, true);
            if (bool1) {
                i = R.string.msg_praise_host_success;
            } else {
                i = k;
            }
            ToastHelper.show(i);
            return;
        }
        videoPagerItem.justUpdateVideoHolder();
        fragment.refreshAdapter(false);
        // Feedback posts use their own success and cancel texts.
        if (ViewUtils.isNonZero(fragment.getBlogDetailInfo().getIsfeedback())) {
            if (bool1) {
                i = R.string.msg_feedback_userfull_success;
            } else {
                i = R.string.msg_feedback_userfull_success_cancle;
            }
        } else if (bool1) {
            i = R.string.msg_praise_success;
        } else {
            i = k;
        }
        ToastHelper.show(i);
    }
}
