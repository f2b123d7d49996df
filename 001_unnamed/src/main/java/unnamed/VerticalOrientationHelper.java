/*
 * Vertical OrientationHelper for a RecyclerView.LayoutManager. Each start, end and size is read
 * along the y axis with top and bottom margins and padding applied, while the cross-axis size uses
 * left and right margins. Children are moved with offsetTopAndBottom or offsetChildrenVertical.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 垂直方向的帮助类.
 */
public final class VerticalOrientationHelper extends OrientationHelper {
    public VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    /**
     * 在垂直方向，无论子控件的方向如何都是从上到下的排列，所以，无需判断子控件方向.
     *
     * @param view   view.
     * @param offset offset.
     */
    @Override
    public void offsetChild(View view, int offset) {
        view.offsetTopAndBottom(offset);
    }

    /**
     * 判断子控件布局结束位置，需要考虑控件itemView本身需要的空间。
     * 在垂直方布局，需要考虑的是从上往下的垂直距离。
     *
     * @param view view.
     * @return the end.
     */
    @Override
    public int getDecoratedEnd(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Adds the bottom margin to kc(view); for example, 300 with a margin of 12 gives an end of
        // 312.
        return mLayoutManager.kc(view) + params.bottomMargin;
    }

    /**
     * 在垂直方向滚动recyclerview，自然是调用一次子控件垂直方向的偏移即可。
     *
     * @param amount 偏移.
     */
    @Override
    public void offsetChildren(int amount) {
        mLayoutManager.offsetChildrenVertical(amount);
    }

    /**
     * 子控件在垂直方向上占用的尺寸大小，需要考虑到itemView，另外，需要考虑到之间存在的垂直方向的空隙。
     *
     * @param view 子控件.
     * @return 占用尺寸大小.
     */
    @Override
    public int getDecoratedMeasurement(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // mc(view) plus both vertical margins; for example, 100 + 8 + 8 = 116.
        return mLayoutManager.mc(view) + params.topMargin + params.bottomMargin;
    }

    /**
     * 子控件在水平方向的尺寸大小，需要考虑到itemView，另外，需要考虑到之间水平的空隙。
     *
     * @param view 子控件.
     * @return 占用尺寸大小.
     */
    @Override
    public int getDecoratedMeasurementInOther(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Cross-axis size: nc(view) plus the left and right margins; for example, 50 + 4 + 6 = 60.
        return mLayoutManager.nc(view) + params.leftMargin + params.rightMargin;
    }

    /**
     * 在垂直方向，头部布局表示的是子控件的top值.
     *
     * @param view 子控件.
     * @return top.
     */
    @Override
    public int getDecoratedStart(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Subtracts the top margin from pc(view); for example, 40 with a margin of 8 gives 32.
        return mLayoutManager.pc(view) - params.topMargin;
    }

    /**
     * 获取子控件在垂直方向布局结束的位置。
     *
     * @param view 子控件。
     * @return 这是子控件的底部。
     */
    @Override
    public int getChildEnd(View view) {
        // Fills the shared mTmpRect with the view's transformed bounds and reads its bottom; every
        // call overwrites the rect, so read the value before the next call.
        mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
        return mTmpRect.bottom;
    }

    /**
     * 获取子控件的top值
     *
     * @param view 子控件
     * @return top
     */
    @Override
    public int getChildStart(View view) {
        // Same as getChildEnd, but reads the top of the rect.
        mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
        return mTmpRect.top;
    }

    /**
     * 获取最大的布局位置（包括padding），此处最大的布局位置，就是RecyclerView的高度。
     *
     * @return the bottom of the recycler bounds
     */
    @Override
    public int getEnd() {
        return mLayoutManager.getHeight();
    }

    @Override
    public int getEndPadding() {
        // The bottom padding alone; getEndAfterPadding subtracts it from the height.
        return mLayoutManager.getPaddingBottom();
    }

    @Override
    public int getMode() {
        return mLayoutManager.Tv();
    }

    @Override
    public int getTotalSpace() {
        // Height minus both paddings; for example, height 800 with top 20 and bottom 30 gives 750.
        return mLayoutManager.getHeight() - mLayoutManager.getPaddingTop() - mLayoutManager.getPaddingBottom();
    }

    @Override
    public int getEndAfterPadding() {
        // Height minus the bottom padding, for example 800 - 30 = 770, the last usable y.
        return mLayoutManager.getHeight() - mLayoutManager.getPaddingBottom();
    }

    @Override
    public int getLayoutEnd() {
        return mLayoutManager.Uv();
    }

    /**
     * 获取recyclerview顶部的padding值。
     *
     * @return recyclerview padding.
     */
    @Override
    public int getStartAfterPadding() {
        return mLayoutManager.getPaddingTop();
    }
}
