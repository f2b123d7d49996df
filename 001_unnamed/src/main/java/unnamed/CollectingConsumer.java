/*
 * Collector2 callback that appends each accepted value to a list supplied by the caller and
 * ignores the Item, so the caller reads the results from that same list.
 */
package unnamed;

import java.util.List;

public class CollectingConsumer implements Collector2 {
    public final CollectorHost host;
    public final List collectedItems;

    public CollectingConsumer(CollectorHost host, List list) {
        this.host = host;
        collectedItems = list;
    }

    @Override
    public void accept(Item item, Object value) {
        collectedItems.add(value);
    }
}
