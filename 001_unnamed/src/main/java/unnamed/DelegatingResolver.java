/*
 * A Module whose resolve hands the requested class, together with the wrapped delegate module, to
 * ProxyFactory.resolveMethod and returns that result; any Throwable propagates.
 */
package unnamed;

public class DelegatingResolver extends Module {

    public final ProxyFactory proxyFactory;
    public final Module delegate;

    public DelegatingResolver(ProxyFactory proxyFactory, Module delegate) {
        this.proxyFactory = proxyFactory;
        this.delegate = delegate;
    }

    @Override
    public ResolvedMethod resolve(Class<?> clazz) throws Throwable {
        return proxyFactory.resolveMethod(delegate, clazz);
    }
}
