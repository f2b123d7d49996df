package unnamed;

/** A home screen page that reloads when its bottom tab is tapped again. */
public interface PageRefreshable {
    void onTabClickRefresh();
}
