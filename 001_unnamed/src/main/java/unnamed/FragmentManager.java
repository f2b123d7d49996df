/*
 * Declares the abstract API for finding fragments, beginning transactions, and inspecting and
 * popping the back stack; every method except enableDebugLogging and openTransaction is abstract.
 * Observers attach through two channels: BackStackListener for back stack changes, and
 * FragmentLifecycleCallbacks, registered with a recursive flag, for per-fragment lifecycle events.
 * Saved state moves in pairs: putFragment with getFragment on a Bundle key, and getRetainedState
 * with restoreRetainedState.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    public interface BackStackListener {
        void onBackStackChanged();
    }

    /**
     * Every method has an empty body, so a subclass overrides only the events it needs and
     * registers through registerFragmentLifecycleCallbacks.
     */
    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context context) {
        }

        public void onFragmentAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context context) {
        }

        public void onFragmentPreCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {
        }

        public void onFragmentActivityCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {
        }

        public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull View view, @Nullable Bundle savedInstanceState) {
        }

        public void onFragmentStarted(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        }

        public void onFragmentResumed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        }

        public void onFragmentPaused(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        }

        public void onFragmentStopped(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        }

        public void onFragmentSaveInstanceState(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Bundle outState) {
        }

        public void onFragmentViewDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        }

        public void onFragmentDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        }

        public void onFragmentDetached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        }

        public void onFragmentCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {
        }
    }

    /**
     * Each title comes in two forms: a CharSequence that may be null, and a string resource id.
     */
    public interface BackStackEntry {
        @Nullable
        CharSequence getBreadCrumbShortTitle();

        @StringRes
        int getBreadCrumbShortTitleRes();

        @Nullable
        CharSequence getBreadCrumbTitle();

        @StringRes
        int getBreadCrumbTitleRes();

        int getId();

        @Nullable
        String getName();
    }

    /**
     * Writes a static flag on FragmentTransitionManager, so the setting applies process-wide
     * rather than to one manager.
     */
    public static void enableDebugLogging(boolean enabled) {
        FragmentTransitionManager.DEBUG = enabled;
    }

    public abstract void addBackStackListener(@NonNull BackStackListener backStackListener);

    public abstract void dump(@NonNull String prefix, @Nullable FileDescriptor fd, @NonNull PrintWriter writer, @Nullable String[] args);

    public abstract boolean executePendingTransactions();

    @Nullable
    public abstract Fragment findFragmentById(@IdRes int id);

    @Nullable
    public abstract Fragment findFragmentByTag(@Nullable String tag);

    @NonNull
    public abstract BackStackEntry getBackStackEntryAt(int index);

    public abstract int getBackStackEntryCount();

    @NonNull
    public abstract List<Fragment> getFragments();

    @NonNull
    public abstract FragmentRetainedState getRetainedState();

    @Nullable
    public abstract Fragment getPrimaryNavigationFragment();

    public abstract boolean isDestroyed();

    public abstract boolean isStateSaved();

    public abstract void popBackStack();

    /**
     * The overloads select the target by an id, as returned by BackStackEntry.getId, or by a name,
     * as returned by getName, with flags such as POP_BACK_STACK_INCLUSIVE.
     */
    public abstract void popBackStack(int id, int flags);

    public abstract void popBackStack(@Nullable String name, int flags);

    /**
     * The Immediate variants return a boolean result, while the plain popBackStack forms return
     * nothing.
     */
    public abstract boolean popBackStackImmediate();

    public abstract boolean popBackStackImmediate(int id, int flags);

    public abstract boolean popBackStackImmediate(@Nullable String name, int flags);

    /**
     * getFragment reads back with the same Bundle and key that putFragment was given.
     */
    public abstract void putFragment(@NonNull Bundle bundle, @NonNull String key, @NonNull Fragment fragment);

    public abstract void registerFragmentLifecycleCallbacks(@NonNull FragmentLifecycleCallbacks fragmentLifecycleCallbacks, boolean recursive);

    public abstract void removeBackStackListener(@NonNull BackStackListener backStackListener);

    /**
     * May return null, as the annotation allows, so callers must check the result.
     */
    @Nullable
    public abstract Fragment.SavedState saveFragmentInstanceState(@NonNull Fragment fragment);

    public abstract void unregisterFragmentLifecycleCallbacks(@NonNull FragmentLifecycleCallbacks fragmentLifecycleCallbacks);

    @NonNull
    public abstract FragmentTransaction beginTransaction();

    @Nullable
    public abstract Fragment getFragment(@NonNull Bundle bundle, @NonNull String key);

    /**
     * Takes a state object of the type getRetainedState returns.
     */
    public abstract void restoreRetainedState(@NonNull FragmentRetainedState state);

    /**
     * Deprecated and restricted to the library group; it only returns beginTransaction(), so both
     * calls yield the same kind of transaction.
     */
    @Deprecated
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @NonNull
    public FragmentTransaction openTransaction() {
        return beginTransaction();
    }
}
