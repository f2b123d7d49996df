package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps items in insertion order. Nulls and duplicates are accepted.
 */
public final class ItemCollector {
    public List<Object> items;

    public ItemCollector() {
        items = new ArrayList<Object>();
    }

    /**
     * Creates an {@link ItemCollector} instance.
     */
    public static ItemCollector create() {
        return new ItemCollector();
    }

    /**
     * Adds an item.
     *
     * @param item the item to add
     */
    public void addItem(Object item) {
        items.add(item);
    }
}
