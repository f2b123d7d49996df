/*
 * Pairs a value with an integer priority; both fields are final and set once.
 */
package unnamed;

public class PrioritizedItem<E> {
    public final E obj;
    public final int priority;

    public PrioritizedItem(int i, E e) {
        this.priority = i;
        this.obj = e;
    }
}
