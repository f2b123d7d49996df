package unnamed;

/**
 * A page shown in one of the main screen's tab slots (home, forum, photos, mine).
 */
public interface PageRefreshable {
    /**
     * The page's tab was tapped again: scroll to the top and reload. Pages without a list do nothing.
     */
    default void scrollToTopAndRefresh() {
    }
}
