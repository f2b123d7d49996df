/*
 * Wraps a test request so its runner is filtered before use; if filtering throws AppException, an
 * error runner naming the filter and the request takes its place.
 */
package unnamed;

public final class FilteredStatement extends TestRequest {
	public final TestRequest request;
	public final TestFilter filter;

	public FilteredStatement(TestRequest request, TestFilter filter) {
		this.request= request;
		this.filter= filter;
	}

	@Override
	public TestSuiteRunner getRunner() {
		try {
			TestSuiteRunner runner= request.getRunner();
			filter.apply(runner);
			return runner;
		} catch (AppException e) {
			return new ErrorRequest(TestFilter.class, new Exception(String.format("No tests found matching %s from %s",
					filter.describe(), request.toString())));
		}
	}
}
