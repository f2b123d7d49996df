package unnamed;

/**
 * A page shown in one of the main screen's tab slots (home, forum, photos, mine).
 */
public interface PageRefreshable {
    /** A tap on the tab of the page that is already shown; pages that reload on it override this. */
    default void onTabClickRefresh() {
    }

    /**
     * The page's tab was tapped again: scroll to the top and reload. Pages without a list do nothing.
     */
    default void scrollToTopAndRefresh() {
    }
}
