package unnamed;

import java.io.IOException;

/**
 * The interface corresponding to a Consumer that can throw IOException.
 */
public interface IoConsumer<T> {
    /**
     * Performs the operation given the specified argument
     *
     * @param t the input argument
     * @throws IOException if an I/O error occurs.
     */
    void accept(T t) throws IOException;

    /**
     * Returns a composed {@code IoConsumer} built from this one and {@code after}.
     *
     * @param after the {@link IoConsumer} to be combined with the current {@link IoConsumer}
     * @return the composed {@code IoConsumer}
     */
    IoConsumer<T> andThen(IoConsumer<? super T> after);
}
