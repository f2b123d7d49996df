/*
 * Wraps each intercepted runnable in an InterceptedRunnable bound to this interceptor and ignores
 * the chain; prepare and release do nothing unless overridden.
 */
package unnamed;

public abstract class DefaultInterceptor implements Interceptor {
  @Override
  public ThrowingRunnable3 intercept(ThrowingRunnable3 base, Chain2 chain) {
    return wrap(base);
  }

  private ThrowingRunnable3 wrap(ThrowingRunnable3 base) {
    return new InterceptedRunnable(this, base);
  }

  public void prepare() {}
  public void release() throws Throwable {}
}
