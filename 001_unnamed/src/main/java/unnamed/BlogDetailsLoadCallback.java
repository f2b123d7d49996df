/*
 * Handles the reply to one blog detail page request made by a snap-style details fragment.
 * convertResponse first parses every floor in the returned post list. onSuccess then merges the
 * new page into the detail data the fragment already holds, and advances the shared location
 * object. It then tells the fragment to show the title, jump to the host floor, load replies or
 * load further pages. The fragment and the location are shared with the caller and changed here,
 * so the call order in onSuccess matters. initDialog returns null, so no dialog object is supplied
 * for this request.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;

import java.util.List;

import okhttp3.Response;

public class BlogDetailsLoadCallback extends CircleApi.DialogCallback<BlogDetailInfo> {
    public final BlogDetailsNormalSnapFragment fragment;
    /**
     * 每次请求需要更新的位置信息
     */
    public final BlogDetailLocation location;
    public final int page;
    /**
     * May be null; after location is updated it is compared with it to tell whether retrying the
     * last page brought anything new.
     */
    public final BlogDetailLocation previousLocation;
    /**
     * When true, a successful load expands the fragment through setExpanded(true).
     */
    public final boolean refresh;

    public BlogDetailsLoadCallback(BlogDetailsNormalSnapFragment fragment, BlogDetailLocation location, int page, BlogDetailLocation previousLocation, boolean refresh) {
        this.fragment = fragment;
        this.location = location;
        this.page = page;
        this.previousLocation = previousLocation;
        this.refresh = refresh;
    }

    @Override
    public Dialog initDialog() {
        return null;
    }

    @Override
    public void onError(HttpResult<BlogDetailInfo> response) {
        super.onError(response);
        // After the base handling, the details view is shown again and a load-more failure toast
        // is raised.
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
        // Results that arrive after the fragment is destroyed are dropped, since every later step
        // works on its views.
        if (fragment.isDestroyed()) {
            return;
        }

        BlogDetailInfo data = response.body();
        if (data != null && data.getPoll() != null) {
            // offset between the local clock and the server's Date header
            long serverTime = response.getRawResponse().headers().getDate("Date").getTime();
            long localTime = System.currentTimeMillis();
            long detaTime = localTime - serverTime;
            data.getPoll().setCs_OffsetTime(detaTime);
        }

        if (data == null) {
            return;
        }

        final int resultCode = data.getResult();
        final String resultMsg = data.getMsg();
        // A nonzero result means the post cannot be loaded: show the server message, then close
        // the hosting activity unless it is already gone.
        if (resultCode != 0) {
            //帖子内容加载不到则退出
            ToastHelper.showText(resultMsg);
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            fragment.getActivity().finish();

        } else {
            //update floor info
            BlogDetailInfo detailInfo = BlogDetailInfo.update(fragment.getBlogDetailInfo(), data,location);
            fragment.setBlogDetail(detailInfo);

            //show post title info
            if (location.firstRequest() && detailInfo != null) {
                fragment.showTitle(detailInfo);

                boolean handled = fragment.handleHostJump(detailInfo, page, location);
                if (handled) {
                    return;
                }
            }

            // With no host floor info yet, reply page 1 is requested.
            if (fragment.getHostFloorInfo() == null) {
                //load reply page 1
                fragment.loadReplyPage(1);
            }

            int jumpFloorPos = 0;
            // The target position is read before location.update so it reflects the requested
            // position rather than the updated one.
            if (location.isCurrentOnly()) {
                jumpFloorPos = location.getDesPosition();
            }

            // This must run before the comparison below, which checks the updated totals against
            // previousLocation.
            location.update(detailInfo);

            // The no-more-data toast shows when a last-page retry leaves both total pages and last
            // floor position unchanged (for example 5 and 48 before and after), or when any page
            // above 0 comes back with an empty post list.
            if (previousLocation != null && location.isRetryLastPage() && (previousLocation.getTotalPage() == location.getTotalPage()) && (previousLocation.getLastFloorPosition() == location.getLastFloorPosition())){
                ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
            } else if ((page > 0) && ArrayUtils2.isEmpty(data.getPostlist())) {
                ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
            }

            if (refresh) {
                fragment.setExpanded(true);
            }

            fragment.refreshPraiseState();
            fragment.setLocation(location);

            // A jump page above 0 tells onHostLoaded to jump, using jumpFloorPos.
            fragment.onHostLoaded(location.getJumpPage() > 0, jumpFloorPos);
            // Per-page loading runs last, after the location has been stored on the fragment.
            fragment.loadPerPage(location, page);

        }
    }

    @Override
    public BlogDetailInfo convertResponse(Response response) throws Throwable {
        // An empty post list is returned unchanged; otherwise each floor's toParser runs before
        // onSuccess sees the data.
        BlogDetailInfo infoData = super.convertResponse(response);
        List<BlogFloorInfo> datas = infoData.getPostlist();
        if (ArrayUtils2.isEmpty(datas)) {
            return infoData;
        }
        for (BlogFloorInfo info : datas) {
            info.toParser();
        }
        logTime("请求数据处理转换步骤二（帖子，回帖解析）--->");
        return infoData;
    }
}
