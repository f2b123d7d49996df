/*
 * Handles a detail request made for one page of a video slide view. convertResponse parses each
 * returned floor. onSuccess records the local-to-server clock offset on any poll, then merges the
 * reply into blogInfo with updateFloor. It pushes the merged result into the slide through the
 * fragment and highlights the first returned floor. A nonzero result or a null body leaves the
 * fragment untouched.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

import java.util.List;

import okhttp3.Response;

public class VideoPageDetailCallback extends TypedCallback<BlogDetailInfo> {
    public final BlogDetailsVideoPageItemFragment fragment;
    public final VideoSlideListData.Videoslide videoSlide;
    /**
     * Existing detail that the returned floor data is merged into.
     */
    public final BlogDetailInfo blogInfo;

    public VideoPageDetailCallback(BlogDetailsVideoPageItemFragment fragment,
                            VideoSlideListData.Videoslide videoSlide,
                            BlogDetailInfo blogInfo) {
        this.fragment = fragment;
        this.videoSlide = videoSlide;
        this.blogInfo = blogInfo;
    }

    @Override
    public void onSuccess(HttpResult<BlogDetailInfo> response2) {
        // Results that arrive after the fragment is destroyed are dropped.
        if (fragment.isDestroyed()) {
            return;
        }

        BlogDetailInfo info = response2.body();
        if (info != null && info.getPoll() != null) {
            // offset between the local clock and the server's Date header
            long serverTime = response2.getRawResponse().headers().getDate("Date").getTime();
            long localTime = System.currentTimeMillis();
            long detaTime = localTime - serverTime;
            info.getPoll().setCs_OffsetTime(detaTime);
        }

        if (info == null) {
            return;
        }
        final int resultCode = info.getResult();
        // The message is read but not used.
        info.getMsg();
        if (resultCode == 0) {
            // The first returned floor is the one highlighted; an empty post list gives null.
            BlogFloorInfo targetFloor = ArrayUtils2.isEmpty(info.getPostlist()) ? null : info.getPostlist().get(0);

            BlogDetailsVideoPageItemFragment.callUpdateVideoslide(fragment, videoSlide, BlogDetailInfo.updateFloor(blogInfo, info));
            // false and 0 mean no page jump and floor position 0.
            fragment.onHostLoaded(false, 0);
            fragment.highlightAfterAdd(targetFloor);
        }
    }

    @Override
    public BlogDetailInfo convertResponse(Response response) throws Throwable {
        // An empty post list is returned unchanged; otherwise each floor's toParser runs before
        // onSuccess.
        BlogDetailInfo infoData = super.convertResponse(response);
        List<BlogFloorInfo> datas = infoData.getPostlist();
        if (ArrayUtils2.isEmpty(datas)) {
            return infoData;
        }
        for (BlogFloorInfo info : datas) {
            info.toParser();
        }
        return infoData;
    }
}
