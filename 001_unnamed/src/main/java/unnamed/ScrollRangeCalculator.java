/*
 * Estimates the scrollbar offset, extent and range of a RecyclerView layout from its first and
 * last laid-out children. All three return 0 when there are no children, no items, or either child
 * is null. With the smooth scrollbar off the values count items; with it on they are pixel
 * estimates that assume every item has the average size of those laid out. The same startChild,
 * endChild and flags should be passed to all three so that offset, extent and range stay on one
 * scale.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRangeCalculator {
  public static int computeScrollOffset(
      RecyclerView.State state,
      OrientationHelper orientationHelper,
      View startChild,
      View endChild,
      RecyclerView.LayoutManager layoutManager,
      boolean smoothScrollbarEnabled,
      boolean reverseLayout) {
    if (layoutManager.getChildCount() == 0
        || state.getItemCount() == 0
        || startChild == null
        || endChild == null) {
      return 0;
    }
    // The two children may arrive in either adapter order, so the positions are sorted here.
    final int minPosition = Math.min(layoutManager.getPosition(startChild),
        layoutManager.getPosition(endChild));
    final int maxPosition = Math.max(layoutManager.getPosition(startChild),
        layoutManager.getPosition(endChild));
    // In a reversed layout the hidden items lie after the last visible one. Example: with 100
    // items and positions 10 to 19 laid out, a normal layout has 10 items before and a reversed
    // one has 100 - 19 - 1 = 80.
    final int itemsBefore = reverseLayout
        ? Math.max(0, (state.getItemCount() - maxPosition - 1))
        : Math.max(0, minPosition);
    if (!smoothScrollbarEnabled) {
      return itemsBefore;
    }
    // 计算每个item的占高
    final int laidOutArea =
        Math.abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild));
    final int itemRange = Math.abs(layoutManager.getPosition(startChild)
        - layoutManager.getPosition(endChild)) + 1;

    // Example: 1000 px laid out across 10 items gives 100 px per row.
    final float avgSizePerRow = (float) laidOutArea / itemRange;

    // Adds how far the start child has scrolled past the start padding. Example: 10 items before
    // at 100 px, with the start child's decorated start at -30 and a start padding of 0, gives
    // 1000 + 30 = 1030.
    return Math.round(itemsBefore * avgSizePerRow + (orientationHelper.getStartAfterPadding()
        - orientationHelper.getDecoratedStart(startChild)));
  }

  public static int computeScrollExtent(RecyclerView.State state,
      OrientationHelper orientationHelper,
      View startChild,
      View endChild,
      RecyclerView.LayoutManager layoutManager,
      boolean smoothScrollbarEnabled) {
    if (layoutManager.getChildCount() == 0
        || state.getItemCount() == 0
        || startChild == null
        || endChild == null) {
      return 0;
    }
    // Counts both ends: positions 10 and 19 give an extent of 10.
    if (!smoothScrollbarEnabled) {
      // Without smooth scrolling the extent is the number of laid-out items.
      return Math.abs(layoutManager.getPosition(startChild)
          - layoutManager.getPosition(endChild)) + 1;
    }
    // 平滑滚动模式
    final int laidOutArea =
        orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild);

    // The extent is capped at the helper's total space, so it can never exceed the visible area.
    return Math.min(orientationHelper.getTotalSpace(), laidOutArea);
  }

  public static int computeScrollRange(RecyclerView.State state,
      OrientationHelper orientationHelper,
      View startChild,
      View endChild,
      RecyclerView.LayoutManager layoutManager,
      boolean smoothScrollbarEnabled) {
    if (layoutManager.getChildCount() == 0
        || state.getItemCount() == 0
        || startChild == null
        || endChild == null) {
      return 0;
    }
    if (!smoothScrollbarEnabled) {
      // 正常模式，返回scroll-range: the whole item count.
      return state.getItemCount();
    }
    // smooth scrollbar enabled. try to estimate virtual position
    final int laidOutArea =
        orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild);
    // Example: 1000 px over 10 laid-out items and 100 items in total gives (1000 / 10) * 100 =
    // 10000; the cast truncates any fraction.
    final int laidOutRange = Math.abs(layoutManager.getPosition(startChild)
        - layoutManager.getPosition(endChild)) + 1;
    return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());
  }
}
