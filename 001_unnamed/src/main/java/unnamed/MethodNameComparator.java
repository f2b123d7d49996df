package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Compares methods by the hash code of their name, falling back to
 * {@link MethodSorter#byName} when the hash codes are equal.
 */
public final class MethodNameComparator implements Comparator<Method> {

	@Override
	public final int compare(final Method o1, final Method o2) {
		int h1 = o1.getName().hashCode(), h2 = o2.getName().hashCode();
		if(h1 == h2) {
			return MethodSorter.byName.compare(o1, o2);
		} else {
			// Compares instead of subtracting, since h1 - h2 can overflow for hash codes of
			// opposite sign.
			return (h1 < h2) ? -1 : 1;
		}
	}

}
