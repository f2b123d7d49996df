/*
 * Collects two kinds of statement handlers and optional per-instance order values, then applies
 * them as one sorted chain. On each dispatch the handlers are merged into SortedEntry tuples,
 * sorted with ORDER_COMPARATOR, and the Statement is passed through them one after another.
 * Handlers and orders may be added at any time before a dispatch, because sorting is redone on
 * every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

public class OrderedChain {
    /**
     * Orders are keyed by reference identity, so two equal but distinct handler objects keep
     * separate orders, and calling setOrder again for the same instance overwrites its value.
     */
    public final IdentityHashMap<Object, Integer> orders = new IdentityHashMap<Object, Integer>();
    public final List<LastHandler> lastHandlers = new ArrayList<LastHandler>();
    public final List<Transformer32> firstHandlers = new ArrayList<Transformer32>();

    public static final Comparator<SortedEntry> ORDER_COMPARATOR = new OrderComparator();

    /**
     * Collections.sort is stable, so entries the comparator ranks equal keep the order they are
     * built in: first handlers in registration order, then last handlers in registration order.
     */
    private List<SortedEntry> sortedEntries() {
        List<SortedEntry> entries = new ArrayList<SortedEntry>(firstHandlers.size() + lastHandlers.size());
        for (Transformer32 first : firstHandlers) {
            entries.add(new SortedEntry(first, SortedEntry.TYPE_FIRST, orders.get(first)));
        }

        for (LastHandler last : lastHandlers) {
            entries.add(new SortedEntry(last, SortedEntry.TYPE_LAST, orders.get(last)));
        }
        Collections.sort(entries, ORDER_COMPARATOR);
        return entries;
    }

    public void addFirstHandler(Transformer32 handler) {
        firstHandlers.add(handler);
    }

    public void addLastHandler(LastHandler handler) {
        lastHandlers.add(handler);
    }

    public void setOrder(Object instance, int order) {
        orders.put(instance, order);
    }

    /**
     * Passes the statement through all registered handlers in sorted order.
     *
     * @return the statement after all handlers were applied
     */
    public Statement dispatch(DispatchContext target, Description2 method, Object tmpResult, Statement statement) {
        // With no handlers at all, the statement is returned unchanged and no sorting is done.
        if (firstHandlers.isEmpty() && lastHandlers.isEmpty()) {

            return statement;
        }

        List<SortedEntry> sortedEntries = sortedEntries();
        // Each handler receives the statement returned by the one before it. Last handlers see
        // only the statement and the method, while first handlers see the target and tmpResult
        // instead.
        for (SortedEntry tuple : sortedEntries) {
            if (tuple.type == SortedEntry.TYPE_LAST) {
                statement = ((LastHandler) tuple.item).apply(statement, method);
            } else {
                statement = ((Transformer32) tuple.item).apply(statement, target, tmpResult);
            }
        }
        return statement;
    }

    /**
     * Returns the handlers in the same order that dispatch applies them.
     */
    public List<Object> getOrderedItems() {
        List<Object> items = new ArrayList<Object>();
        for (SortedEntry tuple : sortedEntries()) {
            items.add(tuple.item);
        }
        return items;
    }

    static class SortedEntry {
        public final Object item;
        public final int order;
        public final int type;

        public static final int TYPE_FIRST = 0;
        public static final int TYPE_LAST = 1;

        public SortedEntry(Object item, int type, Integer order) {
            this.item = item;
            this.type = type;
            // A handler with no setOrder call gets -1.
            this.order = order == null ? -1 : order;
        }
    }
}
