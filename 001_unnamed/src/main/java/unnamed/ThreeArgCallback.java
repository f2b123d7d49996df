/*
 * Callback taking a RefreshLayout with its old and new RefreshState.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ThreeArgCallback {
  void accept(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
