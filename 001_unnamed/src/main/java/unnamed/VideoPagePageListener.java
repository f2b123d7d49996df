/*
 * Page-change listener for the video pager. On each selection it updates the fragment's current
 * position and refresh state, and it records the newest video reached when moving forward. It asks
 * for more history when the last page is shown, and it tells every loaded page to show its video
 * or its cover.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment2;
import com.huawei.fans.video_player.PlayerTaskController;

public class VideoPagePageListener implements ViewPager.OnPageChangeListener {

    public final BlogDetailsVideoPagerFragment2 fragment;

    /**
     * The highest page index recorded so far; it only grows, so paging back never records again.
     */
    public int lastPosition;

    public VideoPagePageListener(BlogDetailsVideoPagerFragment2 fragment) {
        this.fragment = fragment;
        lastPosition = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.setInteractionLocked(false);

        BlogDetailsVideoPagerFragment2.getCurrentPosition(fragment);
        BlogDetailsVideoPagerFragment2.setCurrentPosition(fragment, position);
        boolean isLast = position == BlogDetailsVideoPagerFragment2.getPagerAdapter(fragment).getCount() - 1;
        BlogDetailsVideoPagerFragment2.setRefreshState(fragment, true, false, false);
        // Example: with lastPosition at 2, selecting page 1 records nothing, while selecting page
        // 3 records that page and stores 3.
        boolean isNext = lastPosition < position;
        if (isNext) {
            lastPosition = position;
            recordLastVideo(position);
        }
        if (isLast) {
            // On the last page, history loading continues from the last video id; otherwise the
            // loading-more flag is cleared.
            BlogDetailsVideoPagerFragment2.loadVideoHistory(fragment, BlogDetailsVideoPagerFragment2.getLastVideoId(fragment), false);
        } else {
            BlogDetailsVideoPagerFragment2.setLoadingMore(fragment, false);
        }
        // Every page with an attached fragment is refreshed, not just the selected one.
        for (int i = 0, n = BlogDetailsVideoPagerFragment2.getPagerAdapter(fragment).getCount(); i < n; i++) {
            BlogDetailsVideoPagerFragment2.PagerItem pagerItem = BlogDetailsVideoPagerFragment2.getPagerAdapter(fragment).getItemAt(i);
            if (pagerItem != null && pagerItem.getFragment() != null) {
                pagerItem.getFragment().showVideoOrCover();
            }
        }
    }

    private void recordLastVideo(int position) {
        // 记录最后一条播放记录
        BlogDetailsVideoPagerFragment2.PagerItem w = BlogDetailsVideoPagerFragment2.getPagerAdapter(fragment).getItemAt(position);
        long lastid = w.videoslide.getId();
        Logger5.Console.info("lastid-------->" + lastid);
        // Only positive ids are recorded. When the record's start position is negative, the cached
        // start and end positions are copied in before the last id is set and the record is passed
        // to PlayerTaskController.
        if (lastid > 0) {
            if (BlogDetailsVideoPagerFragment2.getVideoRecord(fragment).startPosition < 0) {
                BlogDetailsVideoPagerFragment2.getVideoRecord(fragment).setStartPosition(BlogDetailsVideoPagerFragment2.getVideoRecord(fragment).cacheStartPosition);
                BlogDetailsVideoPagerFragment2.getVideoRecord(fragment).setEndPosition(BlogDetailsVideoPagerFragment2.getVideoRecord(fragment).cacheEndPosition);
            }
            BlogDetailsVideoPagerFragment2.getVideoRecord(fragment).setLastId(lastid);
            PlayerTaskController.setVideoRecord(BlogDetailsVideoPagerFragment2.getVideoRecord(fragment));
        }
    }

}
