/*
 * Adapts a RecyclerView.LayoutManager to LayoutHelper.Callback along the horizontal axis. Children
 * are measured by their decorated bounds widened by their margins, and the container by its width
 * less padding.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerHelper implements LayoutHelper.Callback {

    public final RecyclerView.LayoutManager layoutManager;

    public LayoutManagerHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getDecoratedEnd(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return layoutManager.getDecoratedRight(child) + lp.rightMargin;
    }

    @Override
    public int getDecoratedStart(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The start includes decorations and the left margin, so a decorated left of 40 with a
        // margin of 8 gives 32.
        return layoutManager.getDecoratedLeft(child) - lp.leftMargin;
    }

    @Override
    public View getChildAt(int idx) {
        return layoutManager.getChildAt(idx);
    }

    @Override
    public int getEnd() {
        // This is the end of the usable area: a width of 1080 with right padding 24 gives 1056.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingLeft();
    }
}
