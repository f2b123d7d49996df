/*
 * Drives playback in the vertical video pager. It stops players on pages being left, keeps the
 * three most recently left items, and releases the players of older ones. On the settled page it
 * starts playback and then either loads the page detail or refreshes the item. The fragment holds
 * the item lists, the video record and the comment dialog. This listener tracks the selected
 * position and the furthest position reached.
 */
package unnamed;

import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;
import com.huawei.fans.module.forum.layoutmananger.VerticalPagerManager;
import com.huawei.fans.video_player.PlayerTaskController;

public class VideoPagerChangeListener implements VerticalPagerManager.OnPageChangedListener {

    public final BlogDetailsVideoPagerFragment fragment;
    /**
     * The furthest page settled on. Only a new maximum records progress, and because this starts
     * at 0, page 0 never does.
     */
    public int maxReachedPosition;
    /**
     * The page of the last settle, compared with the next one so the page that was left can be
     * stopped.
     */
    public int selectedPosition;

    public VideoPagerChangeListener(BlogDetailsVideoPagerFragment fragment) {
        this.fragment = fragment;
        maxReachedPosition = 0;
        selectedPosition = 0;
    }

    @Override
    public void onPageScrolled(boolean intend, int position) {
        final VideoPagerItem item = fragment.getItemData(position);
        Logger5.Default.i("4-------------->onPageRelease:"
                + position + "   \t" + item .getVideoslide ().getSubject ());
        if (item.getVideoHolder() != null) {
            item.getVideoHolder().stopPlayer();
        }

        // The left item moves to the end, so the list runs from least to most recently left. For
        // example, leaving B when holding [A, B, C] gives [A, C, B] and releases nothing.
        if (BlogDetailsVideoPagerFragment.getVideoItems(fragment).contains(item)) {
            BlogDetailsVideoPagerFragment.getVideoItems(fragment).remove(item);
        }
        BlogDetailsVideoPagerFragment.getVideoItems(fragment).add(item);

        // 只保留最近离开的3个页面,更早页面的播放器释放掉
        while (BlogDetailsVideoPagerFragment.getVideoItems(fragment).size() > 3) {
            // For example, leaving D when holding [A, B, C] gives four entries, so A at index 0 is
            // removed and its player is released.
            VideoPagerItem item1 = BlogDetailsVideoPagerFragment.getVideoItems(fragment).remove(0);
            item1.getPlayer().doRelease();
        }
    }

    @Override
    public void onPageSelected(int position) {
        final VideoPagerItem item = fragment.getItemData(position);
        Logger5.Default.i("0-------------->onPagePrepare:"
                + position + "   \t" + item.getVideoslide().getSubject());
        // Playback starts here only for the page that is already selected; onPageSettled starts
        // the player on a newly settled page.
        if (position == selectedPosition && item.getVideoHolder() != null) {
            item.getVideoHolder().startOrInitPlayer(true);
        }
    }

    @Override
    public void onLayoutCompleted() {

    }

    @Override
    public void onPageSettled(int position, boolean b) {
        BlogDetailsVideoPagerFragment.setCurrentPosition(fragment, position);
        fragment.setScrollLock(false);
        BlogDetailsVideoPagerFragment.configRefreshOf(fragment, true, false, false);

        // The previous selection is kept before it is overwritten, so the page that was left can
        // be stopped and rewound to 0.
        int lastSelected = selectedPosition;
        selectedPosition = position;
        if (lastSelected != selectedPosition) {
            //前一个选中项停止播放并回到开头
            VideoPagerItem last = fragment.getItemData(lastSelected);
            if (last.getVideoHolder() != null) {
                last.getVideoHolder().stopPlayer();
                last.getPlayer().doSeekTo(0);
            }
        }

        // For example, settling on 2 records 2, going back to 1 records nothing, and then settling
        // on 3 records 3.
        if (maxReachedPosition < position) {
            maxReachedPosition = position;
            recordVideoProgress(position);
        }

        // When b is set, history is requested for the current tid; otherwise only the loading-more
        // flag is cleared.
        if (b) {
            BlogDetailsVideoPagerFragment.requestHistoryOf(fragment,
                    BlogDetailsVideoPagerFragment.getCurrentTid(fragment), false);
        } else {
            BlogDetailsVideoPagerFragment.setLoadingMore(fragment, false);
        }

        final VideoPagerItem item = fragment.getItemData(position);
        if (item.getPlayer() != null) {
            item.getPlayer().mTimeLog2
                    .logTime(item.getVideoslide().getSubject()
                            + "-------------------------->onPageSelected");
        }

        Logger5.Default.i("1-------------->onPageSelected:"
                + position + "   \t" + item .getVideoslide().getSubject ());

        if (item.getVideoHolder() != null) {
            item.getVideoHolder().startOrInitPlayer(true);
        }

        // An item without detail info loads its page using its location. An item that has detail
        // info is refreshed only when the selection actually changed.
        if (item.getBlogDetailInfo() == null) {
            BlogDetailLocation location = item != null ? item.getLocation() : null;
            BlogDetailsVideoPagerFragment.loadPageOf(fragment, item, location);
        } else if (lastSelected != selectedPosition && item.getVideoHolder() != null) {
            item.getVideoHolder().refreshItem();
        }

        if(BlogDetailsVideoPagerFragment.getCommentDialog(fragment) != null){
            BlogDetailsVideoPagerFragment.getCommentDialog(fragment).refreshData(true, 0);
        }

    }

    /**
     * 记录浏览到的视频id
     *
     * @param position 选定页面的位置
     */
    private void recordVideoProgress(int position) {
        final BlogDetailsVideoPagerFragment fragment = this.fragment;
        long lastTotalTime = fragment.getItemData(position).getVideoslide().getId();
        // Only a positive slide id is recorded.
        if (lastTotalTime > 0) {
            // A negative start position means the record has no range yet, so the cached start and
            // end positions are copied in before the id is set and the record is passed to
            // PlayerTaskController.
            if(BlogDetailsVideoPagerFragment.getVideoRecord(fragment).startPosition < 0){
                BlogDetailsVideoPagerFragment.getVideoRecord(fragment)
                        .setStartPosition(BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheStartPosition);
                BlogDetailsVideoPagerFragment.getVideoRecord(fragment)
                        .setEndPosition(BlogDetailsVideoPagerFragment.getVideoRecord(fragment).cacheEndPosition);
            }
            BlogDetailsVideoPagerFragment.getVideoRecord(fragment).setLastId(lastTotalTime);
            PlayerTaskController.setVideoRecord(BlogDetailsVideoPagerFragment.getVideoRecord(fragment));
        }
    }

}
