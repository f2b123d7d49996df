package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Limited to library, library group and subclass use; it is not public API.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface KeepRule extends RefreshHeader {

   /**
    * Shows (or stops showing) that there is nothing more to load; false when the footer has no
    * such look. (Named so that footers, which are views, can have it beside View.setEnabled.)
    */
   boolean setNoMoreData(boolean noMoreData);
}
