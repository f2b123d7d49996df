/*
 * Pairs a priority with an array of parameters; create fills a new instance with both and stores
 * the caller's array itself.
 */
package unnamed;

public final class PriorityTask<Params> {
    public Params[] params;
    public int priority;

    public static <Params> PriorityTask create(int priority, Params[] params) {
        PriorityTask<Params> pta = new PriorityTask<>();
        pta.params = params;
        pta.priority = priority;
        return pta;
    }

    public int getPriority() {
        return priority;
    }

    public Params[] getParams() {
        return params;
    }
}
