/*
 * Declares two setters: one for the refreshing state and one that enables load-more.
 */
package unnamed;

public interface LoadingListener {
        void setRefreshing(boolean refreshing);
        void setLoadMoreEnabled(boolean onLoadMore);
    }
