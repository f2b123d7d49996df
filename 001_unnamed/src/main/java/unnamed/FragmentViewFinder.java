/*
 * Resolves view lookups against the wrapped fragment's root view.
 */
package unnamed;

import android.view.View;
import androidx.annotation.Nullable;

import androidx.fragment.app.Fragment;

public class FragmentViewFinder extends FragmentHost {

    public final Fragment fragment;

    public FragmentViewFinder(Fragment delegate) {
        fragment = delegate;
    }

    @Nullable
    @Override
    public View onFindViewById(int id) {
        // Lookup fails with IllegalStateException whenever the fragment has no view, so callers
        // can test onHasView first.
        if (fragment.mView == null) {
            throw new IllegalStateException("Fragment does not have a view");
        }
        return fragment.mView.findViewById(id);
    }

    @Override
    public boolean onHasView() {
        return (fragment.mView != null);
    }
}
