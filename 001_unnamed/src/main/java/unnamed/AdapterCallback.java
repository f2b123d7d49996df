package unnamed;

/**
 * A follow button of a follow-list row: the row's user and its position at click time.
 */
public interface AdapterCallback {
    void onFollowClick(int uid, int position);
}
