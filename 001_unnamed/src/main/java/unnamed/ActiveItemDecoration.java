/*
 * Item decoration that holds the blog details fragment it was built with. Both onDraw and
 * getItemOffsets just call the RecyclerView defaults, so it draws nothing of its own.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsActiveFragment;

public class ActiveItemDecoration extends RecyclerView.ItemDecoration {
	public final BlogDetailsActiveFragment fragment;

	public ActiveItemDecoration(BlogDetailsActiveFragment blogDetailsActiveFragment) {
		this.fragment = blogDetailsActiveFragment;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The default sets outRect to all zeros, so rows get no extra spacing.
		super.getItemOffsets(outRect, view, parent, state);
	}
}
