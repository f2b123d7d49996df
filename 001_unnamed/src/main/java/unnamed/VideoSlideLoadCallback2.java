/*
 * Handles one page of the video slide list. On success it compares the returned ids, taken as
 * highest first and lowest last, with an id window kept in the fragment's video record. It then
 * either hands the newer leading items to the pager adapter or falls back to loading history.
 * Window bounds and the next page id come from the constructor, and pageIndex 0 first rebuilds the
 * window from the record. Success and error both clear the fragment's requesting flag, and
 * onFinish stops the refresh layout.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment2;
import com.huawei.fans.video_player.PlayerTaskController;

import java.util.List;

import okhttp3.Response;

public class VideoSlideLoadCallback2 extends TypedCallback<VideoSlideListData> {
    public final BlogDetailsVideoPagerFragment2 pagerFragment;
    /**
     * Bounds of the id window the response is compared with; when pageIndex is 0, both are
     * replaced from the record before use.
     */
    public final long windowStart;
    public final long windowEnd;
    public final long pageIndex;
    /**
     * When above zero, a page that is empty or adds nothing clears loading-more and calls
     * loadVideoHistory from id 0.
     */
    public final long nextPageId;

    public VideoSlideLoadCallback2(BlogDetailsVideoPagerFragment2 pagerFragment,
                                   long windowStart, long windowEnd, long pageIndex, long nextPageId) {
        this.pagerFragment = pagerFragment;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.pageIndex = pageIndex;
        this.nextPageId = nextPageId;
    }

    /**
     * Called first in onSuccess and in onError, so neither a failed page nor an ignored page
     * leaves the fragment marked as requesting.
     */
    private void resetLoading() {
        BlogDetailsVideoPagerFragment2.setRequesting(pagerFragment, false);
    }

    @Override
    public VideoSlideListData convertResponse(Response response) throws Throwable {
        return super.convertResponse(response);
    }

    @Override
    public void onError(HttpResult<VideoSlideListData> response) {
        // Shows the data-failed toast and clears the requesting flag before the base error
        // handling runs.
        ToastHelper.show(R.string.data_failed_tips);
        resetLoading();
        super.onError(response);
    }

    @Override
    public void onFinish() {
        // After the base handling, calls stopSmart on the refresh layout and sets its refresh
        // state.
        super.onFinish();
        BlogDetailsVideoPagerFragment2.stopSmart(pagerFragment, BlogDetailsVideoPagerFragment2.getRefreshLayout(pagerFragment));
        BlogDetailsVideoPagerFragment2.setRefreshState(pagerFragment, true, true, false);
    }

    @Override
    public void onSuccess(HttpResult<VideoSlideListData> dataResponse) {
        resetLoading();
        long newWindowStart = windowStart;
        long newWindowEnd = windowEnd;
        VideoSlideListData data = dataResponse.body();
        // A non-zero result code ends handling here after resetting the refresh state, and the
        // record is left unchanged.
        if (data.getResult() != 0) {
            BlogDetailsVideoPagerFragment2.setRefreshState(pagerFragment, true, true, false);
            return;
        }

        List<VideoSlideListData.Videoslide> videoslide = data.getVideoslide();
        // An empty list leaves the record unchanged; with no next page id, nothing else happens.
        if (ArrayUtils2.isEmpty(videoslide)) {
            if (nextPageId > 0) {
                BlogDetailsVideoPagerFragment2.setLoadingMore(pagerFragment, false);
                BlogDetailsVideoPagerFragment2.loadVideoHistory(pagerFragment, 0L, false);
            }
            return;
        }

        int len = videoslide.size();
        // The first item is taken as the highest id and the last as the lowest, so the list is
        // expected newest first. The lowest id becomes the fragment's last video id.
        long responseMaxId = videoslide.get(0).getId();
        long responseMinId = videoslide.get(len - 1).getId();
        BlogDetailsVideoPagerFragment2.setLastVideoId(pagerFragment, responseMinId);
        if (pageIndex == 0) {
            // On the first page, the cache start grows to the newest id seen, and the cache end
            // becomes the old start position, floored at -1. Both then become the live window. For
            // example, startPosition 50, cacheStartPosition 40 and newest id 60 give cache 60..50,
            // so the window start is 60 and the end is 50.
            BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).cacheStartPosition = Math.max(responseMaxId, BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).cacheStartPosition);
            BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).cacheEndPosition = Math.max(BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).startPosition, -1L);
            BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).startPosition = BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).cacheStartPosition;
            BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).endPosition = BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).cacheEndPosition;
            newWindowStart = BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).startPosition;
            newWindowEnd = BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).endPosition;
        }
        // Nothing newer than the window end came back. The window is restored from the cache, the
        // last id is reset, and the record is published to PlayerTaskController before deciding
        // what comes next.
        if (responseMaxId <= newWindowEnd) {
            BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).setStartPosition(BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).cacheStartPosition);
            BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).setEndPosition(BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).cacheEndPosition);
            BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment).setLastId(0L);
            PlayerTaskController.setVideoRecord(BlogDetailsVideoPagerFragment2.getVideoRecord(pagerFragment));
            if (BlogDetailsVideoPagerFragment2.isLoadingMore(pagerFragment)) {
                ToastHelper.show(R.string.msg_video_no_more_new);
            } else {
                // When not loading more, history loads from 0 if a next page id exists; otherwise
                // loading-more is switched on.
                if (nextPageId > 0) {
                    BlogDetailsVideoPagerFragment2.loadVideoHistory(pagerFragment, 0L, false);
                } else {
                    BlogDetailsVideoPagerFragment2.setLoadingMore(pagerFragment, true);
                }
            }
        } else {
            // Number of leading items to add; the last item is left out unless the list reaches the cached window
            int s = len - 1;
            // When the page reaches down to the window start, s becomes the index of the first id
            // at or below the window end. With window 60..50 and ids 60, 55, 50, 45, s is 2, so 60
            // and 55 are added; if every id is above the end, s equals len and all are added.
            if (responseMinId <= newWindowStart) {
                s = 0;
                for (; s < len; s++) {
                    if (videoslide.get(s).getId() <= newWindowEnd) {
                        break;
                    }
                }
            }

            // s is 0 only for a single-item page lying above the window start. In that case, as
            // with an empty page, history loads when a next page id exists.
            if (s > 0) {
                // Without an adapter, the items are dropped and loading-more keeps its current
                // value.
                if (BlogDetailsVideoPagerFragment2.getPagerAdapter(pagerFragment) != null) {
                    BlogDetailsVideoPagerFragment2.getPagerAdapter(pagerFragment).setVideoSlides(data.getVideoslide().subList(0, s));
                    BlogDetailsVideoPagerFragment2.setLoadingMore(pagerFragment, false);
                }
            } else {
                if (nextPageId > 0) {
                    BlogDetailsVideoPagerFragment2.setLoadingMore(pagerFragment, false);
                    BlogDetailsVideoPagerFragment2.loadVideoHistory(pagerFragment, 0L, false);
                }
            }
        }
    }

}
