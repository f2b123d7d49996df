/*
 * Deprecated single-method callback that is handed a java.lang.ref.Reference through
 * onReferenceQueued.
 */
package unnamed;

import java.lang.ref.Reference;

@Deprecated
public interface ReferenceListener {
    void onReferenceQueued(Reference<?> reference);
}
