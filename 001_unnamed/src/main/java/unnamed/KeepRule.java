package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Limited to library, library group and subclass use; it is not public API.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface KeepRule extends RefreshHeader {

   boolean setEnabled(boolean enabled);
}
