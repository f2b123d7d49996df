package unnamed;

/**
 * A page shown in one of the main screen's tab slots (home, forum, photos, mine).
 */
public interface PageRefreshable {
}
