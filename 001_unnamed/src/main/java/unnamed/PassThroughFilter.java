package unnamed;

/**
 * A {@link RequestHandler} that returns the given {@link HttpCall} unchanged.
 */
public class PassThroughFilter<T> implements RequestHandler<T, HttpCall<T>> {

    @Override
    public HttpCall<T> handle(final HttpCall<T> executor, final AsyncConfig config) {
        return executor;
    }
}
