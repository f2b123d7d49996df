package unnamed;

import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.Map;

/**
 * Holds retained fragments, child states keyed by name, and caches keyed by name. Any of these may
 * be null.
 */
@Deprecated
public class FragmentNonConfigState {

    @MaybeNull public final Collection<Fragment> fragments;
    @MaybeNull public final Map<String, FragmentNonConfigState> children;
    @MaybeNull public final Map<String, ReleasableCache> viewModelStores;

    public FragmentNonConfigState(@MaybeNull Collection<Fragment> fragments,
            @MaybeNull Map<String, FragmentNonConfigState> children,
            @MaybeNull Map<String, ReleasableCache> viewModelStores) {
        this.fragments = fragments;
        this.children = children;
        this.viewModelStores = viewModelStores;
    }

    @MaybeNull
    public Map<String, FragmentNonConfigState> getChildren() {
        return children;
    }

    @MaybeNull public Map<String, ReleasableCache> getViewModelStores() {
        return viewModelStores;
    }

    @MaybeNull public Collection<Fragment> getFragments() {
        return fragments;
    }

    /**
     * A null collection counts as empty, so this returns false instead of throwing.
     */
    public boolean containsFragment(Fragment fragment) {
        if (this.fragments == null) {
            return false;
        }
        return fragments.contains(fragment);
    }
}
