/*
 * Sorts SortedEntry values by compareInts on order, then by type ascending; for equal orders,
 * types 1 and 2 give -1, so type 1 comes first.
 */
package unnamed;

import java.util.Comparator;

public final class OrderComparator implements Comparator<OrderedChain.SortedEntry> {
    // Higher order sorts first.
    private int compareInts(int i, int i2) {
        if (i < i2) {
            return 1;
        }
        return i == i2 ? 0 : -1;
    }

    @Override // java.util.Comparator
    public int compare(OrderedChain.SortedEntry entry, OrderedChain.SortedEntry entry2) {
        int iCompareInts = compareInts(entry.order, entry2.order);
        return iCompareInts != 0 ? iCompareInts : entry.type - entry2.type;
    }
}
