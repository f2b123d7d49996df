package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

import java.util.List;

import okhttp3.Response;

/**
 * The first page a thread page asked for: the progress shows while it loads, then the page picks
 * the detail screen for the thread; a thread that cannot be loaded shows the server's message and
 * closes the page, a failed request shows the no-network view.
 */
public class BlogDetailLoadCallback extends TypedCallback<BlogDetailInfo> {
    public final BlogDetailsActivity activity;
    public final BlogDetailLocation location;
    public final int page;

    public BlogDetailLoadCallback(BlogDetailsActivity activity, BlogDetailLocation location, int page) {
        this.activity = activity;
        this.location = location;
        this.page = page;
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
    public void onStart(HttpRequest4<BlogDetailInfo, ? extends HttpRequest4> request) {
        super.onStart(request);
        BlogDetailsActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(HttpResult<BlogDetailInfo> response) {
        if (activity.isDestroyed()) {
            return;
        }
        BlogDetailInfo info = response.body();
        if (info == null) {
            return;
        }
        if (info.getResult() != 0) {
            ToastHelper.showText(info.getMsg());
            activity.finish();
            return;
        }
        // The first load marks its host floor (the video pager builds its first page from it).
        BlogDetailsActivity.showDetailPage(activity, BlogDetailInfo.update(null, info, location), page, location.getDesPosition());
    }

    @Override
    public void onError(HttpResult<BlogDetailInfo> result) {
        super.onError(result);
        if (!activity.isDestroyed()) {
            BlogDetailsActivity.getNoNetView(activity).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!activity.isDestroyed()) {
            BlogDetailsActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }
}
