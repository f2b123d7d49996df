package unnamed;

/**
 * @param <I> input to function
 * @param <O> output of function
 */
public interface Function3<I, O> {

    /**
     * Single abstract method, so a lambda or method reference can implement it.
     */
    public O apply(I input);
}
