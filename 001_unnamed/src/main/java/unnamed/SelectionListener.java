/*
 * Library-restricted observer notified through onSelect with a LifecycleObserverBase and a
 * lifecycle event.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SelectionListener extends StateObserver {
    void onSelect(LifecycleObserverBase forwardingTo, Lifecycle2.Event event);
}
