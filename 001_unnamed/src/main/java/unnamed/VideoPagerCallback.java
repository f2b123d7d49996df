/*
 * Handles a loaded blog detail for one video pager item, skipping all work once the fragment is
 * destroyed. When a poll is present it records the gap between client time and the server's Date
 * header on it. On result 0 it merges the new detail into the item's existing detail and updates
 * the fragment. convertResponse parses the response through the base class and then calls toParser
 * on each floor.
 */
package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

public class VideoPagerCallback extends TypedCallback<BlogDetailInfo> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final VideoPagerItem pagerItem;

    public VideoPagerCallback(BlogDetailsVideoPagerFragment fragment, VideoPagerItem pagerItem) {
        this.fragment = fragment;
        this.pagerItem = pagerItem;
    }

    @Override
    public void onSuccess(HttpResult<BlogDetailInfo> result) {
        if (fragment.isDestroyed()) {
            return;
        }
        BlogDetailInfo blogDetail = result.body();
        if (blogDetail != null && blogDetail.getPoll() != null) {
            Response rawResponse = result.getRawResponse();
            Headers headers = rawResponse.headers();
            // 取服务器响应头里的Date&客户端系统时间戳的差值
            long duration = System.currentTimeMillis() - headers.getDate("Date").getTime();
            blogDetail.getPoll().setCs_OffsetTime(duration);
        }

        if (blogDetail != null) {
            int resultCode = blogDetail.getResult();
            String resultMsg = blogDetail.getMsg();

            if (resultCode == 0) {
                // The first floor of the new post list is highlighted; it is null when the list is
                // empty.
                BlogFloorInfo firstFloor = ArrayUtils2.isEmpty(blogDetail.getPostlist()) ? null : blogDetail.getPostlist().get(0);

                // The fresh detail is merged into the one the pager item already holds before the
                // item is updated.
                BlogDetailsVideoPagerFragment.updateItemInfo(fragment, pagerItem, BlogDetailInfo.updateFloor(pagerItem.getBlogDetailInfo(),blogDetail));

                fragment.onHostLoaded(false,0);

                fragment.highlightAfterAdd(firstFloor);
            }
        }
    }

    @Override
    public BlogDetailInfo convertResponse(Response response) throws Throwable {
        BlogDetailInfo blogDetail = super.convertResponse(response);
        List<BlogFloorInfo> postlist = blogDetail.getPostlist();
        // An empty post list returns the parsed detail without the per-floor step.
        if (ArrayUtils2.isEmpty(postlist)) {
            return blogDetail;
        }

        for (BlogFloorInfo blogFloorInfo : postlist) {
            blogFloorInfo.toParser();
        }

        return blogDetail;
    }
}
