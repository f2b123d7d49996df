/*
 * Handles the server reply to a praise or unpraise on a blog floor, updating the floor's attitude
 * and support count in place. It then refreshes that floor through the held fragment and shows a
 * toast. A non-empty server message always replaces the local success or failure text. The host
 * post takes its own branch: it also updates the blog-level recommend state, posts a praise event
 * with the new count and sets the activity result. Other floors pick feedback or praise wording
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.PraiseResultInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * 帖子详情点赞接口回调
 *
 */
public class FloorRecommendCallback extends CircleApi.DialogCallback<PraiseResultInfo> {
    public final BlogFloorInfo floorInfo;
    public final BlogDetailInfo blogDetail;
    public final long blogId;
    public final BaseBlogDetailsFragment fragment;

    public FloorRecommendCallback(BaseBlogDetailsFragment fragment, BlogFloorInfo floorInfo, long blogId, BlogDetailInfo blogDetail) {
        this.fragment = fragment;
        this.floorInfo = floorInfo;
        this.blogId = blogId;
        this.blogDetail = blogDetail;
    }

    @Override
    public void onError(HttpResult<PraiseResultInfo> result) {
        // A failed request always ends with the generic praise-failure toast, shown after the base
        // class has handled it.
        super.onError(result);
        ToastHelper.show(R.string.msg_praise_fail);
    }

    @Override
    public void onSuccess(HttpResult<PraiseResultInfo> result) {
        PraiseResultInfo body = result.body();
        int resultCode = body.getResult();
        String resultMsg = body.getResultmsg();
        // Result 0 means the server applied the change; any other code only shows a toast and
        // leaves the local data as it was.
        if (resultCode == 0) {
            int status = body.getStatus();
            // Status 1 is a praise and any other status a cancellation, so counts move by one
            // either way: a support of 10 becomes 11 on status 1 and 9 on status 0.
            boolean isPraise = status == 1;
            floorInfo.setAttitude(status);
            floorInfo.setSupport(floorInfo.getSupport() + (isPraise ? 1 : -1));
                if (floorInfo.isHostPost()) {//主帖赞
                    if (isPraise) {
                        // Analytics records only new praises, not cancellations.
                        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PRAISE, null, String.valueOf(blogId));
                    }
                    // Blog-level flag and count are kept in step with the host floor, so the event
                    // posted below carries the updated total.
                    blogDetail.setIsrecommend(status);
                    blogDetail.setRecommendnums(blogDetail.getRecommendnums() + (isPraise ? 1 : -1));
                    fragment.refreshFloor(floorInfo, true);
                    int tip;
                    if (StringUtils.isEmpty(resultMsg)) {
                        if (isPraise) {
                            tip = R.string.msg_praise_host_success;
                        } else {
                            tip = R.string.msg_praise_success_cancle;
                        }
                        ToastHelper.show(tip);
                    } else {
                        ToastHelper.showText(resultMsg);
                    }
                    fragment.postPraiseEvent(blogId, isPraise, blogDetail.getRecommendnums());
                    if (fragment.getActivity() != null) {
                        // The activity result carries the thread id under the praise_id extra; it
                        // is skipped when the fragment is no longer attached.
                        fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", fragment.getTid()));
                    }
                    // Returning here keeps the floor-level toast logic below from also running for
                    // the host post.
                    return;
                }

                // 楼层赞
                fragment.refreshFloor(floorInfo, true);
                // The feedback flag comes from the fragment's current detail, not the blogDetail
                // field, and switches the toast to the useful or not-useful wording.
                boolean isFeedback = ViewUtils.isNonZero(fragment.getBlogDetailInfo().getIsfeedback());
                if (StringUtils.isEmpty(resultMsg)) {
                    int tip;
                    if (isFeedback) {
                        if (isPraise) {
                            tip = R.string.msg_feedback_userfull_success;//有用
                        } else {
                            tip = R.string.msg_feedback_userfull_success_cancle;//取消有用
                        }
                    } else {
                        if (isPraise) {
                            tip = R.string.msg_praise_success;
                        } else {
                            tip = R.string.msg_praise_success_cancle;
                        }
                    }
                    ToastHelper.show(tip);
                } else {
                    ToastHelper.showText(resultMsg);
                }

        } else {
            if (StringUtils.isEmpty(resultMsg)) {
                ToastHelper.show(R.string.msg_praise_fail);
            } else {
                ToastHelper.showText(resultMsg);
            }
        }
    }
}
