/*
 * Builds a runner from the wrapped request and applies the ordering to it; if the ordering throws
 * ResultException, an ErrorRequest naming the ordering's class is returned instead.
 */
package unnamed;

public class OrderedRequest extends LazyRunnerHolder {

	public final TestRequest request;
	public final Ordering ordering;

	public OrderedRequest(TestRequest request, Ordering ordering) {
		this.request = request;
		this.ordering = ordering;
	}

	@Override
	public TestRunner createRunner() {
		TestRunner child = request.getRunner();
		try {
			ordering.apply(child);
		}
		catch (ResultException e) {
			return new ErrorRequest(ordering.getClass(), e);
		}
		return child;
	}

}
