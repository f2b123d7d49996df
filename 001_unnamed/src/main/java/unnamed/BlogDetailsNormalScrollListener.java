/*
 * Scroll listener for the normal blog details list that keeps a fragment reference. Both callbacks
 * only defer to the base RecyclerView.OnScrollListener and add nothing of their own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalFragment;

public class BlogDetailsNormalScrollListener extends RecyclerView.OnScrollListener {

    public final BlogDetailsNormalFragment fragment;

    public BlogDetailsNormalScrollListener(BlogDetailsNormalFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
