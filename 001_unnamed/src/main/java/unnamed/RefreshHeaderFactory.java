/*
 * Builds the refresh header for a layout and context, and must not return null.
 */
package unnamed;

import android.content.Context;
import androidx.annotation.NonNull;

/**
 * Header factory
 */
public interface RefreshHeaderFactory {
    @NonNull
    RefreshHeaderComponent createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
