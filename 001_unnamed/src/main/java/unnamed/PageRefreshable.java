package unnamed;

/**
 * A page shown in one of the main screen's tab slots (home, forum, photos, mine).
 */
public interface PageRefreshable {
    /** A tap on the tab of the page that is already shown; pages that reload on it override this. */
    default void onTabClickRefresh() {
    }
}
