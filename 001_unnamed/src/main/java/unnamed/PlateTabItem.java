package unnamed;

/** The thread order tab a plate page shows as selected. */
public interface PlateTabItem {
    int getTabType();
}
