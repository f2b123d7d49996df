package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Makes the footer of a refresh layout that has none of its own.
 */
public interface RefreshFooterFactory {

    @NonNull
    KeepRule createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
