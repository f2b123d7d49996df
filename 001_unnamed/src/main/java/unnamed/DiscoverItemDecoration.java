package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * Gaps of a photo event's two-column waterfall: the outer margins at the sides, half the column
 * gap on each inner side and the gap under each photo; rows over the full width get none.
 */
public class DiscoverItemDecoration extends RecyclerView.ItemDecoration {
    public final BlogDetailsSnapShotFragment fragment;
    public final int marginLeft;
    public final int marginRight;
    public final int space;

    public DiscoverItemDecoration(BlogDetailsSnapShotFragment fragment) {
        this.fragment = fragment;
        Resources resources = HwFansApplication.getContext().getResources();
        marginLeft = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
        marginRight = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
        space = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.isFullSpan()) {
            return;
        }
        boolean left = params.getSpanIndex() == 0;
        outRect.left = left ? marginLeft : space / 2;
        outRect.right = left ? space / 2 : marginRight;
        outRect.bottom = space;
    }
}
