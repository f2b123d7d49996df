/*
 * Handles the server reply to removing a video from favourites. On an accepted result it clears
 * the favourite flag and copies the returned Favid into the slide item and, when present, into the
 * blog details. It then refreshes the share count and shows a message.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

public class FavorRemoveCallback extends TypedCallback<SpecialStateInfo> {

    public final BlogDetailsVideoPageItemFragment fragment;
    public final VideoSlideListData.Videoslide videoSlide;
    public final BlogDetailInfo blogInfo;

    public FavorRemoveCallback(BlogDetailsVideoPageItemFragment fragment, VideoSlideListData.Videoslide videoSlide, BlogDetailInfo videoInfo) {
        this.fragment = fragment;
        this.videoSlide = videoSlide;
        this.blogInfo = videoInfo;
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        // Replies that arrive after the fragment is destroyed are dropped, so no view or model is
        // touched.
        if (fragment.isDestroyed()) {
            return;
        }
        SpecialStateInfo stateInfo = response.body();
        int result = stateInfo.getResult();
        // Result codes 0 and 4902 both count as success; any other code leaves the favourite flags
        // unchanged.
        boolean isSuccess = result == 0 || result == 4902;
        if (isSuccess) {
            videoSlide.setIsfavorite(false);
            videoSlide.setFavid(stateInfo.getFavid());
            if (blogInfo != null) {
                blogInfo.setFavid(stateInfo.getFavid());
                blogInfo.setIsfavorite(false);
            }
            fragment.refreshShareCount();
            fragment.showErrorMessage(stateInfo.getMsg(), R.string.msg_favor_del_success);
        } else {
            fragment.showErrorMessage(stateInfo.getMsg(), R.string.msg_operation_fail);
        }
    }
}
