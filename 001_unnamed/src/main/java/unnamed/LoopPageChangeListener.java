/*
 * Sits between a LoopViewPager and its registered page change listeners. It translates raw adapter
 * positions into real positions with the adapter wrapper's toRealPosition before forwarding each
 * event. When the pager rests on the first or last raw position, it is moved to the real position
 * without animation. lastPositionOffset and lastSelectedPage carry state between callbacks, to
 * detect a settled scroll and to drop repeated selections. The listener list is fetched from the
 * pager again on every pass of each loop.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.view.looperpager.LoopViewPager;

public class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    public final LoopViewPager loopViewPager;
    public float lastPositionOffset;
    public float lastSelectedPage;

    public LoopPageChangeListener(LoopViewPager loopViewPager) {
        this.loopViewPager = loopViewPager;
        // Starting both at -1 means the first onPageScrolled call cannot trigger the jump and the
        // first onPageSelected is always forwarded.
        lastPositionOffset = -1;
        lastSelectedPage = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (LoopViewPager.getAdapterWrapper(loopViewPager) != null) {
            int position = LoopViewPager.getRawCurrentItem(loopViewPager);
            int realPosition = LoopViewPager.getAdapterWrapper(loopViewPager).toRealPosition(position);
            // Jumps only once scrolling is idle, so a drag in progress is not interrupted.
            if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0
                || position == LoopViewPager.getAdapterWrapper(loopViewPager).getCount() - 1)) {
                loopViewPager.setCurrentItem(realPosition, false);
            }
        }

        if (LoopViewPager.getPageChangeListeners(loopViewPager) != null) {
            for (int index = 0; index < LoopViewPager.getPageChangeListeners(loopViewPager).size(); index++) {
                ViewPager.OnPageChangeListener listener = LoopViewPager.getPageChangeListeners(loopViewPager)
                    .get(index);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realPosition = position;
        if (LoopViewPager.getAdapterWrapper(loopViewPager) != null) {
            realPosition = LoopViewPager.getAdapterWrapper(loopViewPager).toRealPosition(position);
            // The previous call must also have reported offset 0, meaning the pager has stayed
            // exactly on that page.
            if (positionOffset == 0
                && lastPositionOffset == 0
                && (position == 0 || position == LoopViewPager.getAdapterWrapper(loopViewPager).getCount() - 1)) {
                loopViewPager.setCurrentItem(realPosition, false);
            }
        }

        lastPositionOffset = positionOffset;

        if (LoopViewPager.getPageChangeListeners(loopViewPager) != null) {
            for (int index = 0; index < LoopViewPager.getPageChangeListeners(loopViewPager).size(); index++) {
                ViewPager.OnPageChangeListener listener = LoopViewPager.getPageChangeListeners(loopViewPager)
                    .get(index);
                if (listener != null) {
                    // Offsets are not forwarded for the last real item. With a real count of 5 at
                    // position 4, an offset of 0.7 gives listeners (0, 0, 0) and an offset of 0.3
                    // gives (4, 0, 0), so they never see a partial scroll past the end.
                    if (realPosition != LoopViewPager.getAdapterWrapper(loopViewPager).getRealCount() - 1) {
                        listener.onPageScrolled(realPosition, positionOffset,
                            positionOffsetPixels);
                    } else {
                        if (positionOffset > .5) {
                            listener.onPageScrolled(0, 0, 0);
                        } else {
                            listener.onPageScrolled(realPosition, 0, 0);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        int realPosition = LoopViewPager.getAdapterWrapper(loopViewPager).toRealPosition(position);
        // A raw position that maps to the real page already selected, as can happen after a
        // boundary jump, is not forwarded again.
        if (lastSelectedPage == realPosition) {
            return;
        }
        lastSelectedPage = realPosition;
        if (LoopViewPager.getPageChangeListeners(loopViewPager) != null) {
            for (int index = 0; index < LoopViewPager.getPageChangeListeners(loopViewPager).size(); index++) {
                ViewPager.OnPageChangeListener listener = LoopViewPager.getPageChangeListeners(loopViewPager)
                    .get(index);
                if (listener != null) {
                    listener.onPageSelected(realPosition);
                }
            }
        }
    }
}
