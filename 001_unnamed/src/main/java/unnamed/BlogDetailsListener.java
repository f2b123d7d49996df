package unnamed;

/**
 * The thread-level actions of a detail screen's menus.
 */
public interface BlogDetailsListener {
    void addFavorite();

    void removeFavorite();

    void shareBlog();
}
