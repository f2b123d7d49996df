package unnamed;

/**
 * Told by a refresh layout when its footer has closed after a load-more.
 */
public interface OnLoadMoreAnimalEndedListener {
    void onLoadMoreAnimalEnded(RefreshLayout layout);
}
