package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

/**
 * The answer to adding or removing the favourite of a video page: the slide and that page's thread
 * keep the new favourite id and state.
 */
public class VideoPagerFavoriteCallback extends TypedCallback<SpecialStateInfo> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final long blogId;
    public final VideoSlideListData.Videoslide videoSlide;
    public final VideoPagerItem item;
    public final boolean add;

    public VideoPagerFavoriteCallback(BlogDetailsVideoPagerFragment fragment, long blogId,
                                      VideoSlideListData.Videoslide videoSlide, VideoPagerItem item) {
        this(fragment, blogId, videoSlide, item, true);
    }

    public VideoPagerFavoriteCallback(BlogDetailsVideoPagerFragment fragment,
                                      VideoSlideListData.Videoslide videoSlide, VideoPagerItem item) {
        this(fragment, videoSlide.getTid(), videoSlide, item, false);
    }

    private VideoPagerFavoriteCallback(BlogDetailsVideoPagerFragment fragment, long blogId,
                                       VideoSlideListData.Videoslide videoSlide, VideoPagerItem item, boolean add) {
        this.fragment = fragment;
        this.blogId = blogId;
        this.videoSlide = videoSlide;
        this.item = item;
        this.add = add;
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        SpecialStateInfo info = response.body();
        int result = info.getResult();
        // Adding: 3203 means already a favourite. Removing: 4902 means already removed.
        boolean success = result == 0 || result == (add ? 3203 : 4902);
        if (!success) {
            fragment.showErrorMessage(info.getMsg(), R.string.msg_operation_fail);
            return;
        }
        if (add) {
            AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.FAVOR_ADD, null, String.valueOf(blogId));
        }
        videoSlide.setIsfavorite(add);
        videoSlide.setFavid(info.getFavid());
        BlogDetailInfo host = item.getBlogDetailInfo();
        if (host != null) {
            host.setFavid(info.getFavid());
            host.setIsfavorite(add);
        }
        fragment.refreshShareCount();
        if (add) {
            ToastHelper.show(R.string.msg_favor_add_success);
        } else {
            fragment.showErrorMessage(info.getMsg(), R.string.msg_favor_del_success);
        }
    }
}
