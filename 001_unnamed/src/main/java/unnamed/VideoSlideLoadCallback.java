/*
 * HTTP callback for a page of video slides shown in a BlogDetailsVideoPagerFragment. Success and
 * error both clear the fragment's historyRequesting flag first. onFinish stops the refresh layout
 * and reconfigures refreshing. onSuccess compares the returned ids with a start and end position
 * window to choose one of three outcomes: load the new slides, show a no-more-new toast, or fall
 * back to requestHistoryOf with 0. The window comes from the constructor, or from the fragment's
 * video record on an initial load.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;
import com.huawei.fans.video_player.PlayerTaskController;

import java.util.List;

import okhttp3.Response;

public class VideoSlideLoadCallback extends TypedCallback<VideoSlideListData> {

    public final BlogDetailsVideoPagerFragment fragment;
    /**
     * Used as the start position of the id window unless initialLoad is 0.
     */
    public final long lowerBound;
    /**
     * Used as the end position of the id window unless initialLoad is 0.
     */
    public final long upperBound;
    /**
     * Zero selects the path that rebuilds the window from the fragment's video record.
     */
    public final long initialLoad;
    /**
     * Holds the constructor's lastId; a positive value lets an empty or fully known result fall
     * back to requestHistoryOf.
     */
    public final long loadMore;

    public VideoSlideLoadCallback(BlogDetailsVideoPagerFragment fragment, long lowerBound,
                                  long upperBound, long initialLoad, long lastId) {
        this.fragment = fragment;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.initialLoad = initialLoad;
        this.loadMore = lastId;
    }

    /**
     * Clears the fragment's historyRequesting flag; onSuccess and onError call it first.
     */
    private void resetLoading() {
        fragment.historyRequesting = false;
    }

    @Override
    public void onError(HttpResult<VideoSlideListData> response) {
        resetLoading();
        super.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the success or error handling, so the refresh layout is stopped in both
        // cases.
        BlogDetailsVideoPagerFragment.stopRefreshOf(fragment, BlogDetailsVideoPagerFragment.getRefreshLayout(fragment));
        BlogDetailsVideoPagerFragment.configRefreshOf(fragment, true, true, false);
    }

    @Override
    public void onSuccess(HttpResult<VideoSlideListData> response) {
        resetLoading();
        long startPosition = lowerBound;
        long endPosition = upperBound;
        VideoSlideListData data = response.body();
        // Only a result code of 0 is processed; any other code just reapplies the refresh
        // configuration.
        if (data.getResult() == 0) {
            List<VideoSlideListData.Videoslide> list = data.getVideoslide();
            if (!ArrayUtils2.isEmpty(list)) {
                int size = list.size();
                // minId is the first item's id and maxId the last item's id, whatever order the
                // server uses.
                long minId = list.get(0).getId();
                long maxId = list.get(size - 1).getId();

                // 更新加载截至帖子id
                BlogDetailsVideoPagerFragment.setCurrentTid(fragment, maxId);
                // Initial load: cacheStartPosition is raised to at least minId, and
                // cacheEndPosition takes the old startPosition, but never below -1. Both are then
                // copied into start and end. Example: with startPosition 120, cacheStartPosition
                // 100 and minId 150, the window becomes start 150, end 120.
                if (initialLoad == 0) {
                    // 修改最新帖子ID
                    BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheStartPosition = Math
                            .max(minId, BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheStartPosition);
                    // Must run before the next line overwrites startPosition, because it reads the
                    // old value.
                    BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheEndPosition = Math.max(
                            BlogDetailsVideoPagerFragment.getVideoRecord(fragment).startPosition, -1L);
                    BlogDetailsVideoPagerFragment.getVideoRecord(fragment).startPosition = BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheStartPosition;
                    BlogDetailsVideoPagerFragment.getVideoRecord(fragment).endPosition = BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheEndPosition;
                    startPosition = BlogDetailsVideoPagerFragment.getVideoRecord(fragment).startPosition;
                    endPosition = BlogDetailsVideoPagerFragment.getVideoRecord(fragment).endPosition;
                }

                // The first id is already at or below the window end, so nothing new is loaded.
                // The record is reset to the cached window with lastId 0 and published to
                // PlayerTaskController. Example: end 120, minId 110.
                if (minId <= endPosition) {
                    BlogDetailsVideoPagerFragment.getVideoRecord(fragment).setStartPosition(BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheStartPosition);
                    BlogDetailsVideoPagerFragment.getVideoRecord(fragment).setEndPosition(BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheEndPosition);
                    BlogDetailsVideoPagerFragment.getVideoRecord(fragment).setLastId(0L);
                    PlayerTaskController.setVideoRecord(BlogDetailsVideoPagerFragment.getVideoRecord(fragment));
                    // If a load-more is already marked, this shows the no-more-new toast.
                    // Otherwise it requests history when loadMore is positive, or marks
                    // loading-more.
                    if (BlogDetailsVideoPagerFragment.isLoadingMore(fragment)) {
                        ToastHelper.show(R.string.msg_video_no_more_new);
                    } else if (loadMore > 0) {
                        BlogDetailsVideoPagerFragment.requestHistoryOf(fragment, 0L, false);
                    } else {
                        BlogDetailsVideoPagerFragment.setLoadingMore(fragment, true);
                    }
                } else {
                    // without scanning, the last item is left out
                    int subSize = size - 1;
                    // When maxId is not above the window start, the list is cut at the first id at
                    // or below the end. Example: ids 150, 130, 110 with start 150 and end 120 give
                    // subSize 2. Otherwise the last item is dropped: 3 items give 2.
                    if (maxId <= startPosition) {
                        subSize = size;
                        for (int i = 0; i < size; i++) {
                            if (list.get(i).getId() <= endPosition) {
                                subSize = i;
                                break;
                            }
                        }
                    }
                    // subSize is 0 only when the list holds one item and maxId exceeds the start,
                    // because the scan cannot stop at index 0 once minId is above the end.
                    if (subSize > 0) {
                        // With no adapter, no slides are loaded and the loading-more flag stays as
                        // it was.
                        if (BlogDetailsVideoPagerFragment.getVideoAdapter(fragment) != null) {
                            // Loads items from index 0 up to subSize, exclusive.
                            BlogDetailsVideoPagerFragment.getVideoAdapter(fragment).loadSlides(data.getVideoslide().subList(0, subSize));
                            BlogDetailsVideoPagerFragment.setLoadingMore(fragment, false);
                        }
                    } else {
                        if (loadMore > 0) {
                            BlogDetailsVideoPagerFragment.setLoadingMore(fragment, false);
                            BlogDetailsVideoPagerFragment.requestHistoryOf(fragment, 0L, false);
                        }
                    }
                }
            } else {
                // An empty or null list falls back to the same history request as an unloadable
                // result, but only when loadMore is positive.
                if (loadMore > 0) {
                    BlogDetailsVideoPagerFragment.setLoadingMore(fragment, false);
                    BlogDetailsVideoPagerFragment.requestHistoryOf(fragment, 0L, false);
                }
            }
        } else {
            BlogDetailsVideoPagerFragment.configRefreshOf(fragment, true, true, false);
        }
    }

    @Override
    public VideoSlideListData convertResponse(Response response) throws Throwable {
        return super.convertResponse(response);
    }
}
