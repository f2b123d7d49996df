/*
 * Spaces out and backs the type-29 items in a staggered grid of blog floors. getItemOffsets gives
 * each column a full gap on its outer edge and half a gap on its inner edge, so the outer margins
 * equal the gap between columns. onDraw fills a band behind the list, in a theme color, from the
 * top of the first type-29 child to the bottom of the last one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;

public class FloorItemDecoration extends RecyclerView.ItemDecoration {

    public final BlogDetailsNormalSnapFragment fragment;
    public int space = DensityUtils.dpToPx(6f);
    public Paint mPaint = new Paint();

    public FloorItemDecoration(BlogDetailsNormalSnapFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);    // item position
        // The item type is looked up by adapter position, so the fragment's adapter must hold the
        // item at that position when offsets are computed.
        if (fragment.adapter.getItem(position).type == 29) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            float x = view.getX();
            int spanIndex = layoutParams.getSpanIndex();
            // Span 0 is the left column: it gets space on the left and space/2 on the right, and
            // the other column gets the reverse. With space = 18, the inner edges meet with 9 + 9
            // = 18 px between them, matching the 18 px outer margins.
            boolean isLeft = (spanIndex == 0);
            outRect.left = isLeft ? space : space / 2;
            outRect.right = isLeft ? space / 2 : space;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The color is resolved again on every draw, so a theme change shows up on the next frame.
        mPaint.setColor(HwFansApplication.getContext().getResources().getColor(R.color.color_dn_f7_26));
        int childCount = parent.getChildCount();
        int parentWidth = parent.getWidth();
        int left = 0;
        int right = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childAt);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) childAt.getLayoutParams();
            if (fragment.adapter.getItem(position).type == 29) {
                float x = childAt.getX();
                int spanIndex = layoutParams.getSpanIndex();
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // Adding the translation keeps the band aligned with children while they animate.
                int top = childAt.getTop() + Math.round(childAt.getTranslationY());
                int bottom = top + childAt.getMeasuredHeight();
                // Despite their names, left and right hold vertical coordinates. left keeps the
                // top of the first matching child, and right moves to the bottom of each later
                // match, so the band runs from the first to the last type-29 child in child order.
                if (left == 0) {
                    left = top;
                }
                right = bottom;
            }
            c.drawRect(0, left, parentWidth, right, mPaint);
        }
    }
}
