/*
 * Orders runner children by passing the result of the runner's describeChild for each child to the
 * given KeyOrder.
 */
package unnamed;

import java.util.Comparator;

public class MappedComparator implements Comparator<Object> {
	public final KeyOrder comparator;
	public final AbstractGroupRunner suite;

	public MappedComparator(AbstractGroupRunner suite, KeyOrder comparator) {
		this.suite = suite;
		this.comparator = comparator;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return comparator.compare(suite.describeChild(arg0), suite.describeChild(arg1));
	}
}
