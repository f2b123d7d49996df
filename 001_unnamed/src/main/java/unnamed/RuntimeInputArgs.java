/*
 * Supplies the input arguments of a runtime management bean as names, resolving
 * RuntimeMXBean.getInputArguments by reflection so that code runs even where that class cannot be
 * found.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class RuntimeInputArgs implements NameProvider {

	private static final class MethodHolder {
		public static final Method getInputArgumentsMethod;

		static {
			Method m = null;
			try {
				m = ClassLoaderUtils.getClass("java.lang.management.RuntimeMXBean")
						.getMethod("getInputArguments");
			} catch (ClassNotFoundException e) {
			} catch (NoSuchMethodException e) {
			} catch (SecurityException e) {
			}
			// The nested holder resolves the method once, on first use, and any lookup failure
			// leaves it null.
			getInputArgumentsMethod = m;
		}

		public MethodHolder() {}
	}

	public final Object target;

	public RuntimeInputArgs(Object target) {
		this.target = target;
	}

	@Override
	public List<String> getNames() {
		if (MethodHolder.getInputArgumentsMethod != null) {
			try {
				return (List<String>) MethodHolder.getInputArgumentsMethod.invoke(target);
			} catch (ClassCastException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			}
		}
		// A missing method or any caught invocation failure yields an empty list.
		return Collections.emptyList();
	}
}
