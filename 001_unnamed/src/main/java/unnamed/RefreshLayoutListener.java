/*
 * Callback that receives the RefreshLayout, declared @NonNull, on which an event occurred.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 刷新控件的回调接口.
 */
public interface RefreshLayoutListener {
    void onEvent(@NonNull RefreshLayout refreshLayout);
}
