/*
 * Declares three boolean checks, each taking a Disposable, for implementers to define.
 */
package unnamed;

public interface ItemMatcher {
    boolean matchesPrimary(Disposable secondary);
    boolean matchesSecondary(Disposable observer);
    boolean matchesTertiary(Disposable observer);
}
