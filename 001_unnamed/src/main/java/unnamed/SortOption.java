package unnamed;

/**
 * An entry of a list popup (sort order, menu entry): shown by its title resource, or by its title
 * text where it has no resource.
 */
public class SortOption {
    private final int itemTitleRes;
    private final String itemTitle;

    public SortOption(int titleRes) {
        this.itemTitleRes = titleRes;
        this.itemTitle = null;
    }

    public SortOption(String title) {
        this.itemTitleRes = 0;
        this.itemTitle = title;
    }

    public int getItemTitleRes() {
        return itemTitleRes;
    }

    public String getItemTitle() {
        return itemTitle;
    }
}
