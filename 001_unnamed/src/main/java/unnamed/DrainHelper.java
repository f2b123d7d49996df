/*
 * Declares completion, error and cancel queries, an emit hook, and enter/leave counting.
 */
package unnamed;

public interface DrainHelper<T, U> {
    boolean done();

    Throwable error();

    boolean isCancelled();

    void accept(jEa<? super U> observer, T t);

    boolean enter();

    int leave(int i);
}
