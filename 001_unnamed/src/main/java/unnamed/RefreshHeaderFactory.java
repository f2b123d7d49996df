package unnamed;

import android.content.Context;

/**
 * Header factory
 */
public interface RefreshHeaderFactory {
    /**
     * Must return a non-null header built for the given layout.
     */
    @NonNullValue
    RefreshHeaderComponent createRefreshHeader(@NonNullValue Context context, @NonNullValue RefreshLayout layout);
}
