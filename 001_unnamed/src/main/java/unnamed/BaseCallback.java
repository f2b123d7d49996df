package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when a refresh layout asks for more content (pulled up, or scrolled to the end).
 */
public interface BaseCallback {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
