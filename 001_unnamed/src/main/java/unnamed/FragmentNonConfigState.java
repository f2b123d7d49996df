/*
 * Holder with final fields for the fragments, nested child states and view-model stores kept
 * across a configuration change. The children map, keyed by string, links states into a tree.
 * Every part may be null, and each getter returns the held reference as it is.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.Map;

@Deprecated
public class FragmentNonConfigState {

    @Nullable public final Collection<Fragment> fragments;
    @Nullable public final Map<String, FragmentNonConfigState> children;
    @Nullable public final Map<String, ReleasableCache> viewModelStores;

    public FragmentNonConfigState(@Nullable Collection<Fragment> fragments,
            @Nullable Map<String, FragmentNonConfigState> children,
            @Nullable Map<String, ReleasableCache> viewModelStores) {
        this.fragments = fragments;
        this.children = children;
        this.viewModelStores = viewModelStores;
    }

    @Nullable
    public Map<String, FragmentNonConfigState> getChildren() {
        return children;
    }

    @Nullable public Map<String, ReleasableCache> getViewModelStores() {
        return viewModelStores;
    }

    @Nullable public Collection<Fragment> getFragments() {
        return fragments;
    }

    /**
     * A null fragments collection counts as holding nothing, so this returns false instead of
     * throwing.
     */
    public boolean containsFragment(Fragment fragment) {
        if (this.fragments == null) {
            return false;
        }
        return fragments.contains(fragment);
    }
}
