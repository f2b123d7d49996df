package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.fragment.ForumPageFragment;

/** Scrolling a tab page's list hides the video playing in it. */
public class DetailsScrollListener extends RecyclerView.OnScrollListener {
    public final ForumPageFragment fragment;

    public DetailsScrollListener(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        fragment.hideVideoView();
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        fragment.hideVideoView();
        super.onScrolled(recyclerView, dx, dy);
    }
}
