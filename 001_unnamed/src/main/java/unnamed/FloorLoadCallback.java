package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.List;

import okhttp3.Response;

/**
 * One floor loaded on its own (a floor opened in full, a reply page of one floor): it is merged
 * into the thread shown, replacing its old copy, and the list is redrawn.
 */
public class FloorLoadCallback extends CircleApi.DialogCallback<BlogDetailInfo> {
    public final BaseBlogDetailsFragment fragment;
    public final long pid;

    public FloorLoadCallback(BaseBlogDetailsFragment fragment, long pid) {
        this.fragment = fragment;
        this.pid = pid;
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
            fragment.showErrorMessage(info.getMsg(), R.string.msg_load_more_fail);
            return;
        }
        BlogDetailInfo old = fragment.getBlogDetailInfo();
        fragment.setBlogDetail(old == null ? info : BlogDetailInfo.updateFloor(old, info));
        fragment.refreshAdapter(true);
        List<BlogFloorInfo> list = info.getPostlist();
        if (!ArrayUtils2.isEmpty(list)) {
            fragment.highlightAfterAdd(list.get(0));
        }
    }
}
