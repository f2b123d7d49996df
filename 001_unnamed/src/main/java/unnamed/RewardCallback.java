package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.PraiseResultInfo;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Praise result of a video page: the slide, the detail and the floor take the new state, then the
 * page redraws and says so.
 */
public class RewardCallback extends TypedCallback<PraiseResultInfo> {
    public final BlogDetailsVideoPageItemFragment fragment;
    public final BlogFloorInfo floorInfo;
    public final long tid;
    public final VideoSlideListData.Videoslide videoSlide;
    public final BlogDetailInfo blogDetailInfo;

    public RewardCallback(BlogDetailsVideoPageItemFragment fragment, BlogFloorInfo floorInfo, long tid,
            VideoSlideListData.Videoslide videoSlide, BlogDetailInfo blogDetailInfo) {
        this.fragment = fragment;
        this.floorInfo = floorInfo;
        this.tid = tid;
        this.videoSlide = videoSlide;
        this.blogDetailInfo = blogDetailInfo;
    }

    @Override
    public void onError(HttpResult<PraiseResultInfo> result) {
        super.onError(result);
        ToastHelper.show(R.string.msg_praise_fail);
    }

    @Override
    public void onSuccess(HttpResult<PraiseResultInfo> result) {
        if (fragment.getActivity() == null || fragment.isDestroyed()) {
            return;
        }
        PraiseResultInfo body = result.body();
        String resultMsg = body.getResultmsg();
        if (body.getResult() != 0) {
            if (StringUtils.isEmpty(resultMsg)) {
                ToastHelper.show(R.string.msg_praise_fail);
            } else {
                ToastHelper.showText(resultMsg);
            }
            return;
        }
        int status = body.getStatus();
        boolean praised = status == 1;
        boolean host = floorInfo == null || floorInfo.isHostPost();
        int tip;
        if (host) {
            int likes = videoSlide.getLikes() + (praised ? 1 : -1);
            if (praised) {
                AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PRAISE, null, String.valueOf(tid));
            }
            videoSlide.setAttitude(praised);
            videoSlide.setLikes(likes);
            if (blogDetailInfo != null) {
                blogDetailInfo.setIsrecommend(status);
                blogDetailInfo.setRecommendnums(likes);
            }
            if (floorInfo != null) {
                floorInfo.setAttitude(status);
                floorInfo.setSupport(likes);
            }
            fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", tid));
            tip = praised ? R.string.msg_praise_host_success : R.string.msg_praise_success_cancle;
        } else {
            floorInfo.setAttitude(status);
            floorInfo.setSupport(floorInfo.getSupport() + (praised ? 1 : -1));
            tip = praised ? R.string.msg_praise_success : R.string.msg_praise_success_cancle;
        }
        fragment.refreshFloor(floorInfo, praised);
        if (StringUtils.isEmpty(resultMsg)) {
            ToastHelper.show(tip);
        } else {
            ToastHelper.showText(resultMsg);
        }
    }
}
