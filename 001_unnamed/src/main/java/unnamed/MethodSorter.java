/*
 * Returns a class's declared methods sorted by a comparator chosen from its ValueAnnotation,
 * falling back to DEFAULT when the annotation is absent.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

public class MethodSorter {
	public static final Comparator<Method> DEFAULT = new MethodNameComparator2();
	public static final Comparator<Method> byName = new MethodNameComparator();

	public static Method[] getSortedDeclaredMethods(Class<?> clazz) {
		Comparator<Method> comparator = getComparatorFor(clazz.getAnnotation(ValueAnnotation.class));
		Method[] methods = clazz.getDeclaredMethods();
		// If the annotation supplies no comparator, the methods keep the getDeclaredMethods order,
		// which Java leaves unspecified.
		if (comparator != null) {
			Arrays.sort(methods, comparator);
		}
		return methods;
	}

	public static Comparator<Method> getComparatorFor(ValueAnnotation annotation) {
		if (annotation == null) {
			return DEFAULT;
		}
		return annotation.value().getComparator();
	}
}
