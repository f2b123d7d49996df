/*
 * Handles one blog-detail request for a video page item fragment. It runs the base conversion,
 * then parses every floor in the post list. On success it records the local-minus-server clock
 * offset for polls. A nonzero result code shows the server message and closes the activity. A zero
 * code merges the new details into the held ones, updates the video slide and location, and may
 * toast that there is no more data. It then hands the scroll target to the fragment, and on finish
 * it hides the loading tip.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

import java.util.Date;
import java.util.List;

import okhttp3.Response;

public class BlogDetailPageCallback extends CircleApi.DialogCallback<BlogDetailInfo> {

    public final BlogDetailsVideoPageItemFragment fragment;
    public final BlogDetailInfo detailInfo;
    public final BlogDetailLocation location;
    public final VideoSlideListData.Videoslide videoSlide;
    /**
     * Location from the previous load, compared after the update to tell whether retrying the last
     * page changed anything; may be null.
     */
    public final BlogDetailLocation lastLocation;
    /**
     * Requested page; any value above zero marks a paging load whose empty post list means no more
     * replies.
     */
    public final int pageNumber;

    public BlogDetailPageCallback(BlogDetailsVideoPageItemFragment fragment, BlogDetailInfo detailInfo, BlogDetailLocation location, VideoSlideListData.Videoslide videoSlide,
                                  BlogDetailLocation lastLocation, int pageNumber) {
        this.fragment = fragment;
        this.detailInfo = detailInfo;
        this.location = location;
        this.videoSlide = videoSlide;
        this.lastLocation = lastLocation;
        this.pageNumber = pageNumber;
    }

    @Override
    public BlogDetailInfo convertResponse(Response response) throws Throwable {
        // Floors are parsed here, during conversion, so onSuccess receives post lists whose
        // replies are already parsed; a null or empty list skips this.
        BlogDetailInfo detailInfo = super.convertResponse(response);
        List<BlogFloorInfo> postlist = detailInfo.getPostlist();
        if (ArrayUtils2.isEmpty(postlist)) {
            return detailInfo;
        }
        for (BlogFloorInfo info : postlist) {
            // 回帖解析
            info.toParser();
        }
        logTime("请求数据处理转换步骤二（帖子，回帖解析）--->");
        return detailInfo;
    }

    @Override
    public void onSuccess(HttpResult<BlogDetailInfo> result) {
        // Results that arrive after the fragment is destroyed are dropped, so no view or activity
        // is touched.
        if (fragment.isDestroyed()) {
            return;
        }
        BlogDetailInfo blogDetailInfoNew = result.body();
        if (blogDetailInfoNew != null && blogDetailInfoNew.getPoll() != null) {
            // 记录本地时间与服务器时间的差值
            Response response = result.getRawResponse();
            Date serviceCurrentTime = response.headers().getDate("Date");
            long serverTimeMillis = serviceCurrentTime.getTime();
            // Local minus server time, e.g. a local 1,000,500 ms against a server 1,000,000 ms
            // gives an offset of 500.
            long offsetMillis = System.currentTimeMillis() - serverTimeMillis;
            blogDetailInfoNew.getPoll().setCs_OffsetTime(offsetMillis);
        }
        if (blogDetailInfoNew == null) {
            return;
        }
        int resultCode = blogDetailInfoNew.getResult();
        String resultMsg = blogDetailInfoNew.getMsg();
        // Nonzero means the server refused the request; its message is shown and the activity is
        // finished unless it is already gone.
        if (resultCode != 0) {
            if (!fragment.isActivityDestroyed()) {
                ToastHelper.showText(resultMsg);
                BaseActivity activity = (BaseActivity) fragment.getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                fragment.getActivity().finish();
            }
        } else {
            // 合并新旧帖子详情
            BlogDetailInfo newDetailInfo = BlogDetailInfo.update(detailInfo, blogDetailInfoNew, location);
            // 更新视频信息
            BlogDetailsVideoPageItemFragment.callUpdateVideoslide(fragment, videoSlide, newDetailInfo);
            // Only the first request shows the details, and only when the merge returns some.
            if (location.firstRequest() && newDetailInfo != null) {
                fragment.showTitle(newDetailInfo);
            }
            // With no host floor yet, the first reply page is loaded.
            BlogFloorInfo floorInfo = fragment.getHostFloorInfo();
            if (floorInfo == null) {
                fragment.loadReplyPage(1);
            }
            // Zero unless the location is in current-only mode, where its destination position is
            // kept before the update below.
            int desPosition = 0;
            // 仅当前位置模式下记录需要滚动到的位置
            if (location.isCurrentOnly()) {
                desPosition = location.getDesPosition();
            }
            // Updating first means the check below compares the new total page count and last
            // floor position against lastLocation, e.g. 5 pages and floor 40 both times gives the
            // no-more-data toast.
            location.update(newDetailInfo);
            // 重试加载最后一页后位置信息未变化，或翻页后没有回帖，则提示没有更多数据
            if (lastLocation != null && location.isRetryLastPage()
                    && lastLocation.getTotalPage() == location.getTotalPage()
                    && lastLocation.getLastFloorPosition() == location.getLastFloorPosition()) {
                ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
            } else if (pageNumber > 0
                    && ArrayUtils2.isEmpty(blogDetailInfoNew.getPostlist())) {
                ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
            }
            fragment.refreshPraiseState();
            fragment.setLocation(location);
            // Tells the fragment whether a specific page was jumped to, that is a jump page above
            // zero.
            boolean sp = location.getJumpPage() > 0;
            fragment.onHostLoaded(sp, desPosition);
        }
    }

    @Override
    public void onError(HttpResult<BlogDetailInfo> result) {
        // The fragment still leaves its loading state, and the user sees a load failure toast.
        super.onError(result);
        fragment.onDetailsShown();
        ToastHelper.show(R.string.msg_load_more_fail);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Removes the loading tip after the base finish handling.
        fragment.dismissLoadingTip();
    }
}
