/*
 * ProxyFactory that may give the Interceptors it returns a CachedExecutor scheduler.
 * createArgsFactory turns this on for createProxy only, and createClassFactory for resolveMethod
 * only. In either path the superclass builds the interceptor first and the flag decides whether it
 * is adjusted.
 */
package unnamed;

public class InterceptorFactory extends ProxyFactory {

	/**
	 * Only an AbstractGroupRunner gets the new scheduler; any other interceptor is returned
	 * untouched. The same instance is returned, so callers may ignore the result, as createProxy
	 * and resolveMethod do.
	 */
	public static Interceptor applyInterceptor(Interceptor function) {
		if (function instanceof AbstractGroupRunner) {
			((AbstractGroupRunner<?>) function)
					.setScheduler(new CachedExecutor());
		}
		return function;
	}

	public static ProxyFactory createArgsFactory() {
		return new InterceptorFactory(true, false);
	}

	public static ProxyFactory createClassFactory() {
		return new InterceptorFactory(false, true);
	}

	public final boolean interceptsArgs;

	public final boolean interceptsClass;

	public InterceptorFactory(boolean interceptsArgs, boolean interceptsClass) {
		this.interceptsArgs = interceptsArgs;
		this.interceptsClass = interceptsClass;
	}

	@Override
	public Interceptor createProxy(Module command, Class<?>[] argumentTypes)
			throws CompositeException2 {
		Interceptor function = super.createProxy(command, argumentTypes);
		// With interceptsArgs false, the superclass result is returned as built.
		if (interceptsArgs) {
			applyInterceptor(function);
		}
		return function;
	}

	@Override
	public Interceptor resolveMethod(Module command, Class<?> handlerType)
			throws Throwable {
		Interceptor function = super.resolveMethod(command, handlerType);
		if (interceptsClass) {
			applyInterceptor(function);
		}
		return function;
	}

}
