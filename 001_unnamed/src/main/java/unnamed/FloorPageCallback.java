package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

import java.util.List;

import okhttp3.Response;

/**
 * A page of floors of one video page loaded: merged into that page's thread and location (or the
 * screen's own when there is no page yet), then the comments are redrawn.
 */
public class FloorPageCallback extends CircleApi.DialogCallback<BlogDetailInfo> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final VideoPagerItem item;
    public final BlogDetailLocation location;
    public final BlogDetailLocation previousLocation;
    public final int pageIndex;

    public FloorPageCallback(BlogDetailsVideoPagerFragment fragment, VideoPagerItem item, BlogDetailLocation location,
                             BlogDetailLocation previousLocation, int pageIndex) {
        this.fragment = fragment;
        this.item = item;
        this.location = location;
        this.previousLocation = previousLocation;
        this.pageIndex = pageIndex;
    }

    @Override
    public Dialog initDialog() {
        return null;
    }

    @Override
    public void onError(HttpResult<BlogDetailInfo> response) {
        super.onError(response);
        fragment.onDetailsShown();
        ToastHelper.show(R.string.msg_load_more_fail);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.stopRefresh();
    }

    @Override
    public void onSuccess(HttpResult<BlogDetailInfo> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        BlogDetailInfo blogDetail = response.body();
        if (blogDetail == null) {
            return;
        }
        if (blogDetail.getPoll() != null) {
            long time = response.getRawResponse().headers().getDate("Date").getTime();
            blogDetail.getPoll().setCs_OffsetTime(System.currentTimeMillis() - time);
        }
        if (blogDetail.getResult() != 0) {
            ToastHelper.showText(blogDetail.getMsg());
            return;
        }
        BlogDetailInfo old = item != null ? item.getBlogDetailInfo() : fragment.getBlogDetailInfo();
        BlogDetailInfo current = BlogDetailInfo.update(old, blogDetail, location);
        BlogDetailsVideoPagerFragment.updateItemInfo(fragment, item, current);

        int listPosition = location.isCurrentOnly() ? location.getDesPosition() : 0;
        location.update(current);
        if (previousLocation != null && location.isRetryLastPage()
                && previousLocation.getTotalPage() == location.getTotalPage()
                && previousLocation.getLastFloorPosition() == location.getLastFloorPosition()) {
            ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
        } else if (pageIndex > 0 && ArrayUtils2.isEmpty(blogDetail.getPostlist())) {
            ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
        }
        if (item != null) {
            item.setLocation(location);
        } else {
            fragment.setLocation(location);
        }
        fragment.onHostLoaded(location.getJumpPage() > 0, listPosition);
    }

    @Override
    public BlogDetailInfo convertResponse(Response response) throws Throwable {
        BlogDetailInfo info = super.convertResponse(response);
        List<BlogFloorInfo> list = info.getPostlist();
        if (!ArrayUtils2.isEmpty(list)) {
            for (BlogFloorInfo floorInfo : list) {
                floorInfo.toParser();
            }
        }
        return info;
    }
}
