package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A host supplies view lookup for fragments. onFindViewById may return null when no view has that
 * id.
 */
public abstract class FragmentHost {

    /** Returns the view with the given id, or null if there is none. */
    @Nullable
    public abstract View onFindViewById(@IdRes int id);

    /** Returns whether the host has a view. */
    public abstract boolean onHasView();

    /**
     * Instantiate a new instance of {@link androidx.fragment.app.Fragment} with the given class name.
     * This uses {@link Fragment#instantiate(Context, String, Bundle)}.
     */
    @Deprecated
    @NonNull
    public Fragment instantiate(@NonNull Context context, @NonNull String fname,
                                @Nullable Bundle args) {
        // The named class needs a public no-argument constructor, or
        // Fragment.InstantiationException is thrown.
        return Fragment.instantiate(context, fname, args);
    }
}
