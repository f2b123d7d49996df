package unnamed;

/**
 * Restricted to use within the same library.
 */
@RestrictScope(RestrictScope.Scope.LIBRARY)
public interface SelectionListener extends StateObserver {
    void onSelect(LifecycleObserverBase forwardingTo, Lifecycle2.Event event);
}
