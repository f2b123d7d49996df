/*
 * Combines BaseCallback and EventListener into one type, adding no members.
 */
package unnamed;

public interface OnRefreshLoadMoreListener extends BaseCallback, EventListener {
}
