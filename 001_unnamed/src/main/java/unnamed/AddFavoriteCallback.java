/*
 * Handles the server reply to an add-favorite request for one blog. Results 0 and 3203 both take
 * the success path, which records an analytics event, stores the returned favorite id and flag on
 * the fragment's blog detail, shows a success toast and refreshes the share count. Any other
 * result shows the server's message, with a generic failure string as fallback.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Network callback for adding the blog to the favorites.
 */
public class AddFavoriteCallback extends TypedCallback<SpecialStateInfo> {

    public final BaseBlogDetailsFragment fragment;

    public final long blogId;

    public AddFavoriteCallback(BaseBlogDetailsFragment fragment, long blogId) {
        this.fragment = fragment;
        this.blogId = blogId;
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        // Returning early keeps a reply that arrives after the fragment is torn down from touching
        // its views or detail state.
        if (fragment.isDestroyed()) {
            return;
        }
        SpecialStateInfo info = response.body();
        int result = info.getResult();
        switch (result) {
            case 0:
            case 3203:
                AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.FAVOR_ADD,
                        null, String.valueOf(blogId));
                // When the detail is null the favorite id is not stored, but the toast and
                // share-count refresh still run.
                if (BaseBlogDetailsFragment.getBlogDetail(fragment) != null) {
                    BaseBlogDetailsFragment.getBlogDetail(fragment).setFavid(info.getFavid());
                    BaseBlogDetailsFragment.getBlogDetail(fragment).setIsfavorite(true);
                }
                ToastHelper.show(R.string.msg_favor_add_success);
                fragment.refreshShareCount();
                break;
            default:
                fragment.showErrorMessage(info.getMsg(), R.string.msg_operation_fail);
                break;
        }
    }
}
