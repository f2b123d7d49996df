package unnamed;

import java.util.Comparator;

/**
 * A request to run tests, created by the factory methods in this class.
 */
public abstract class TestRequest {
	/**
	 * Create a request for the tests in clazz.
	 */
	public static TestRequest forClass(Class<?> clazz) {
		return new ClassRunnerWrapper(clazz);
	}
	
	/**
	 * Create a request for the tests in clazz, with the wrapper's flag turned off.
	 */
	public static TestRequest forClassUnchecked(Class<?> clazz) {
		return new ClassRunnerWrapper(clazz, false);
	}

	/**
	 * Create a request that reports clazz with the provided exception.
	 */
	public static TestRequest failure(Class<?> clazz, Throwable exception) {
		return fromRunner(new ErrorRequest(clazz, exception));
	}
	
	/**
	 * Create a request for the runner that builder creates for clazzes, or a request
	 * that reports the failure if the builder fails.
	 */
	public static TestRequest fromBuilder(ProxyFactory builder, Class<?>... clazzes) {
		try {
			// A CompositeException2 from the builder does not propagate; it becomes an
			// ErrorRequest for the same classes, so the caller still gets a request.
			return fromRunner(builder.createProxy(new ProviderRegistry(), clazzes));
		} catch (CompositeException2 e) {
			return fromRunner(new ErrorRequest(e, clazzes));
		}
	}
	
	/**
	 * Create a request for the tests in clazzes.
	 */
	public static TestRequest forClasses(Class<?> ... clazzes) {
		// Goes through fromBuilder, so a builder failure is reported the same way here.
		return fromBuilder(TestRunner.createRequest(), clazzes);
	}
	
	/**
	 * Create a request for the single test with the given methodName in clazz.
	 */
	public static TestRequest forMethod(Class<?> clazz, String methodName) {
		Chain2 test = Chain2.forMethod(clazz, methodName);
		// Builds the request for the whole class, then filters it down to the one method's test.
		return forClass(clazz).filterByTest(test);
	}
	
	/**
	 * Returns a request with the same tests as this one, except filtered by filter
	 */
	public TestRequest filtered(Filter filter) {
		// Filtering, ordering and sorting each wrap this request instead of changing it, so calls
		// can be chained and this request stays as it was.
		return new FilteredStatement(this, filter);
	}
	
	/**
	 * Return a request to run test
	 */
	public TestRequest filterByTest(Chain2 test) {
		return filtered(Filter.of(test));
	}
	
	/**
	 * Returns a request for the same tests as this one, except ordered by ordering
	 */
	public TestRequest orderedBy(Ordering ordering) {
		return new OrderedRequest(this, ordering);
	}

	/**
	 * @return a runner based on this request
	 */
	public abstract AbstractRunner getRunner();
	
	/**
	 * Return a request with the same tests as this one, except sorted with comparator
	 */
	public TestRequest sorted(Comparator<Chain2> comparator) {
		return new SortedRequest(this, comparator);
	}
	
	/**
	 * Shared by the other factories to wrap a runner that is already built.
	 */
	public static TestRequest fromRunner(AbstractRunner runner) {
		return new RunnerRequest(runner);
	} 
}
