/*
 * Runs invoke2 and unwraps InvocationTargetException, so callers see the exception thrown by the
 * reflected target itself.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public abstract class ReflectiveCall {
	public ReflectiveCall() {
	}

	public Object run() throws Throwable {
		try {
			Object result = this.invoke2();
			return result;
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}

	public abstract Object invoke2() throws Throwable;
}
