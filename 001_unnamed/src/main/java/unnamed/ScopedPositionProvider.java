/*
 * Base class that maps keys of type K to positions and back. It is fixed at construction to one
 * scope, item or section, and matchesScope compares against that scope.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ScopedPositionProvider<K>
{

    public static final int SCOPE_ITEM = 0;
    public static final int SCOPE_SECTION = 1;
    public final int mScope;

    public ScopedPositionProvider(int i)
    {
        boolean flag;
        // The scope must be SCOPE_ITEM or SCOPE_SECTION. Any other value fails the argument check
        // at construction.
        if (i == SCOPE_ITEM || i == SCOPE_SECTION)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        Preconditions3.checkArgument(flag);
        mScope = i;
    }

    public abstract int getPosition(@NonNull K k);

    @Nullable
    public abstract K getItem(int position);

    public final boolean matchesScope(int scope)
    {
        // Exact comparison: a provider built with SCOPE_SECTION matches only 1.
        return scope == mScope;
    }

    /**
     * Source-only marker for the scope constants; it is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scope {}

}
