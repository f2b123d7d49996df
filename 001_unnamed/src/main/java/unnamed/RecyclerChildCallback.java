/*
 * Adapts a RecyclerView.LayoutManager to LayoutHelper.ChildCallback, giving child edges and parent
 * bounds in the manager's coordinates. Child edges include decorations and margins, while parent
 * bounds exclude padding.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerChildCallback implements LayoutHelper.ChildCallback {

    public final RecyclerView.LayoutManager recyclerView;

    public RecyclerChildCallback(RecyclerView.LayoutManager layoutManager) {
        recyclerView = layoutManager;
    }

    @Override
    public int getDecoratedBottom(View child) {
        // The cast needs children laid out by a RecyclerView; a decorated bottom of 300 with a
        // margin of 8 gives 308.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        return recyclerView.getDecoratedBottom(child) + layoutParams.bottomMargin;
    }

    @Override
    public int getParentBottomBound() {
        return recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }

    @Override
    public int getParentTopBound() {
        return recyclerView.getPaddingTop();
    }

    @Override
    public int getDecoratedTop(View child) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        return recyclerView.getDecoratedTop(child) - layoutParams.topMargin;
    }

    @Override
    public View getChildAt(int position) {
        return recyclerView.getChildAt(position);
    }

}
