package unnamed;

/**
 * The remove button of a blacklist row: the user's uid and the row's position at click time.
 */
public interface FocusListener {
    void onItemClick(int uid, int position);
}
