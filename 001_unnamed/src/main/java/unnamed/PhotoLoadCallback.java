package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

import java.util.List;

import okhttp3.Response;

/**
 * The thread of a photo event loaded again (its first floor): it replaces the one shown; when
 * asked, the photos are loaded again from the first page too.
 */
public class PhotoLoadCallback extends TypedCallback<BlogDetailInfo> {
    public final BlogDetailsSnapShotFragment fragment;
    public final boolean needAddTail;

    public PhotoLoadCallback(BlogDetailsSnapShotFragment fragment, boolean needAddTail) {
        this.fragment = fragment;
        this.needAddTail = needAddTail;
    }

    @Override
    public BlogDetailInfo convertResponse(Response response) throws Throwable {
        BlogDetailInfo info = super.convertResponse(response);
        List<BlogFloorInfo> list = info != null ? info.getPostlist() : null;
        if (list != null) {
            for (BlogFloorInfo floor : list) {
                floor.toParser();
            }
        }
        return info;
    }

    @Override
    public void onSuccess(HttpResult<BlogDetailInfo> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        BlogDetailInfo info = response.body();
        if (info == null) {
            return;
        }
        if (info.getResult() != 0) {
            ToastHelper.showText(info.getMsg());
            return;
        }
        fragment.setDetailInfo(info);
        fragment.onHostLoaded(true, 0);
        if (needAddTail) {
            fragment.loadPosts((int) fragment.getTid(), 1, BlogDetailsSnapShotFragment.mLength, true, false);
        }
    }
}
