package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a refresh layout down to refresh.
 */
public interface EventListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
