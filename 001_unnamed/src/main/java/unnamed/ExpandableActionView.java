/*
 * Callback pair for a view that is told when its action item expands or collapses.
 */
package unnamed;

public interface ExpandableActionView {
    void onActionViewCollapsed();

    void onActionViewExpanded();
}
