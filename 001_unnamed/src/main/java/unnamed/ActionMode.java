/*
 * Abstract base for a contextual action mode: subclasses supply the title, subtitle, custom view,
 * menu and inflater, and implement finish and invalidate. A Callback receives the create, prepare,
 * item-click and destroy events, each with the mode and, where relevant, its Menu. The base class
 * itself only stores an arbitrary tag object and a title-optional hint flag.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import androidx.annotation.RestrictTo;

public abstract class ActionMode {
    public boolean mTitleOptionalHint;
    public Object mTag;

    public interface Callback {
        boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem);

        boolean onCreateActionMode(ActionMode actionMode, Menu menu);

        void onDestroyActionMode(ActionMode actionMode);

        boolean onPrepareActionMode(ActionMode actionMode, Menu menu);
    }

    public abstract void finish();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    /**
     * Reports true unless a subclass overrides it; use is restricted to the library group.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isRetainable() {
        return true;
    }

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence charSequence);

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Object getTag() {
        return this.mTag;
    }

    public void setTitleOptionalHint(boolean titleOptional) {
        this.mTitleOptionalHint = titleOptional;
    }

    /**
     * Returns false regardless of the hint stored by setTitleOptionalHint; a subclass must
     * override it to report anything else.
     */
    public boolean isTitleOptional() {
        return false;
    }

    public boolean getTitleOptionalHint() {
        return this.mTitleOptionalHint;
    }
}
