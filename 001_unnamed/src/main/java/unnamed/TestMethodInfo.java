/*
 * Wraps one reflected test method together with its TestClass. It reads TestAnnotation for the
 * expected exception and timeout, and Ignore for skipping. It also lists the class's methods
 * carrying the before and after marker annotations.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

@Deprecated
public class TestMethodInfo {
    public final Method method;
    public TestClass testClass;

    public TestMethodInfo(Method method, TestClass testClass) {
        this.method = method;
        this.testClass = testClass;
    }

    /**
     * Before methods are those annotated with MethodMarker, and after methods are those annotated
     * with RuntimeMethodAnnotation.
     */
    public List<Method> getBeforeMethods() {
        return this.testClass.getAnnotatedMethods(MethodMarker.class);
    }

    public List<Method> getAfterMethods() {
        return this.testClass.getAnnotatedMethods(RuntimeMethodAnnotation.class);
    }

    public boolean expectsException() {
        return this.getExpectedException() != null;
    }

    public Class<? extends Throwable> getExpectedException() {
        TestAnnotation annotation = this.method.getAnnotation(TestAnnotation.class);
        // An expected() of TestAnnotation.None marks that no exception is expected, so it and a
        // missing annotation both yield null.
        return annotation != null && annotation.expected() != TestAnnotation.None.class ? annotation.expected() : null;
    }

    public boolean isIgnored() {
        return this.method.getAnnotation(Ignore.class) != null;
    }

    public boolean isUnexpected(Throwable exception) {
        // True when the thrown exception is neither the expected type nor a subclass of it. Call
        // this only when expectsException() is true.
        return !this.getExpectedException().isAssignableFrom(exception.getClass());
    }

    public long getTimeout() {
        TestAnnotation annotation = this.method.getAnnotation(TestAnnotation.class);
        // Without TestAnnotation the timeout is 0.
        return annotation == null ? 0L : annotation.timeout();
    }

    public void invoke(Object test) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Invokes the method with no arguments; an exception thrown by the test arrives wrapped in
        // InvocationTargetException.
        this.method.invoke(test);
    }
}
