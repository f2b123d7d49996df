/*
 * Deprecated implementation of n_a that keeps a t_a delegate in a public field and overrides
 * method a.
 */
package unnamed;

@Deprecated
public class ChainInterceptor implements n_a {
    public t_a delegate;

    public ChainInterceptor(t_a context2) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public l_a a(hYa host, kYa response, _cb context2) throws gYa {
        throw new RuntimeException("Stub!");
    }
}
