/*
 * Handles the reply to a favorite request for a video page item. Result 0 or 3203 records the
 * favorite id and flag on the video slide and, if present, the blog detail, tracks the collect
 * event and refreshes the fragment's share count; other results pass the server message with a
 * failure string to the fragment.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

public  class VideoPageItemFavoriteCallback extends TypedCallback<SpecialStateInfo> {
    public final long blogId;
    public final VideoSlideListData.Videoslide videoSlide;
    public final BlogDetailInfo blogDetail;
    public final BlogDetailsVideoPageItemFragment fragment;

    public VideoPageItemFavoriteCallback(BlogDetailsVideoPageItemFragment fragment, long blogId, VideoSlideListData.Videoslide videoslide,BlogDetailInfo blogDetail){
        super();
        this.fragment = fragment;
        this.blogId = blogId;
        this.videoSlide = videoslide;
        this.blogDetail = blogDetail;
    }
    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        // A destroyed fragment returns before the body is read, so no views are touched.
        if (fragment.isDestroyed()) {
            return;
        }
        SpecialStateInfo data = response.body();
        int result = data.getResult();
        switch (result) {
            // 3203: already in favorites, handled like success
            case 3203:
            case 0:
                // Tracks the blog id as a string in the collect event.
                AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.COLLECT, null, String.valueOf(blogId));
                videoSlide.setIsfavorite(true);
                videoSlide.setFavid(data.getFavid());
                // blogDetail may be null, in which case only the slide is updated.
                if (blogDetail != null) {
                    blogDetail.setFavid(data.getFavid());
                    blogDetail.setIsfavorite(true);
                }
               fragment.refreshShareCount();
                ToastHelper.show(R.string.msg_favor_add_success);
                break;
            default:
                fragment.showErrorMessage(data.getMsg(), R.string.msg_operation_fail);
                break;
        }
    }
}
