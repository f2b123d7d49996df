/*
 * Base for reflection-driven tests, where each instance runs one public no-argument method chosen
 * by its name. run() builds a fresh result and passes this case to it. runBare surrounds runTest
 * with setUp and tearDown, and runTest finds the named method on the runtime class, invokes it and
 * rethrows whatever that method threw. The static assertion methods forward to AssertSupport, so
 * subclasses can call them without a qualifier.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class NamedTestCase extends AssertSupport implements Test {
    /**
     * Name of the test method to invoke. It stays null after the no-argument constructor until
     * setName is called, and runTest fails an assertion while it is null.
     */
    public String name;

    public NamedTestCase() {
        this.name = null;
    }

    public NamedTestCase(String name) {
        this.name = name;
    }

    /**
     * Each static assert and fail overload below only forwards to the matching AssertSupport
     * method, so the checks and failure messages are the ones AssertSupport defines.
     */
    public static void assertEquals(String expected, String actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    public static void assertEquals(String message, String expected, String actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void assertEquals(int expected, int actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    public static void assertNotNull(Object object) {
        AssertSupport.assertNotNull(object);
    }

    public static void assertNull(Object object) {
        AssertSupport.assertNull(object);
    }

    public static void assertEquals(float expected, float actual, float delta) {
        AssertSupport.assertEquals(expected, actual, delta);
    }

    public static void assertNotSame(String message, Object expected, Object actual) {
        AssertSupport.assertNotSame(message, expected, actual);
    }

    public static void assertEquals(double expected, double actual, double delta) {
        AssertSupport.assertEquals(expected, actual, delta);
    }

    /**
     * If AssertSupport returns, the following throw null still ends the call with an exception, so
     * callers can treat every fail variant as never returning normally.
     */
    public static void failNotEquals(String message, Object expected, Object actual) {
        AssertSupport.failNotEquals(message, expected, actual);
        throw null;
    }

    public static String format(String message, Object expected, Object actual) {
        return AssertSupport.format(message, expected, actual);
    }

    public static void fail(String message) {
        AssertSupport.fail(message);
        throw null;
    }

    public static void fail() {
        AssertSupport.fail();
        throw null;
    }

    public static void assertEquals(long expected, long actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    public static void assertEquals(String message, int expected, int actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void assertEquals(boolean expected, boolean actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    public static void assertNull(String message, Object object) {
        AssertSupport.assertNull(message, object);
    }

    public static void failSame(String message) {
        AssertSupport.failSame(message);
        throw null;
    }

    public static void assertTrue(boolean condition) {
        AssertSupport.assertTrue(condition);
    }

    public static void assertFalse(boolean condition) {
        AssertSupport.assertFalse(condition);
    }

    public static void assertTrue(String message, boolean condition) {
        AssertSupport.assertTrue(message, condition);
    }

    public static void assertFalse(String message, boolean condition) {
        AssertSupport.assertFalse(message, condition);
    }

    public static void assertEquals(Object expected, Object actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    public static void assertSame(Object expected, Object actual) {
        AssertSupport.assertSame(expected, actual);
    }

    public static void assertNotSame(Object expected, Object actual) {
        AssertSupport.assertNotSame(expected, actual);
    }

    public static void assertEquals(String message, Object expected, Object actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void assertEquals(String message, long expected, long actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void failNotSame(String message, Object expected, Object actual) {
        AssertSupport.failNotSame(message, expected, actual);
        throw null;
    }

    public static void assertNotNull(String message, Object object) {
        AssertSupport.assertNotNull(message, object);
    }

    public static void assertEquals(String message, double expected, double actual, double delta) {
        AssertSupport.assertEquals(message, expected, actual, delta);
    }

    public static void assertEquals(String message, boolean expected, boolean actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void assertEquals(String message, float expected, float actual, float delta) {
        AssertSupport.assertEquals(message, expected, actual, delta);
    }

    public static void assertEquals(char expected, char actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    public static void assertEquals(String message, byte expected, byte actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void assertSame(String message, Object expected, Object actual) {
        AssertSupport.assertSame(message, expected, actual);
    }

    public static void assertEquals(byte expected, byte actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    public static void assertEquals(String message, char expected, char actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void assertEquals(String message, short expected, short actual) {
        AssertSupport.assertEquals(message, expected, actual);
    }

    public static void assertEquals(short expected, short actual) {
        AssertSupport.assertEquals(expected, actual);
    }

    @Override // unnamed.Test
    public int countTestCases() {
        return 1;
    }

    @Override // unnamed.Test
    public void run(TestResult testResult) {
        testResult.run(this);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Factory used by run(); a subclass may override it to collect outcomes in its own TestResult
     * subtype.
     */
    public TestResult createResult() {
        return new TestResult();
    }

    /**
     * Runs one full cycle: setUp, then the test method, then tearDown even when the test threw.
     * Any exception is held until cleanup has finished.
     */
    public void runBare() throws Throwable {
        // setUp is outside the try, so if it throws, neither runTest nor tearDown runs.
        setUp();
        Throwable exception = null;
        try {
            runTest();
        } catch (Throwable running) {
            exception = running;
        } finally {
            // A failure in tearDown only surfaces when the test itself passed
            try {
                tearDown();
            } catch (Throwable tearingDown) {
                if (exception == null) {
                    exception = tearingDown;
                }
            }
        }
        // The exception is rethrown only here, after tearDown has already run.
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Entry point that gets a result from createResult, runs this case into it and returns it to
     * the caller.
     */
    public TestResult run() {
        TestResult createResult = createResult();
        run(createResult);
        return createResult;
    }

    /**
     * Resolves the method named by name on the runtime class, including inherited public methods,
     * and calls it on this instance.
     */
    public void runTest() throws Throwable {
        assertNotNull("TestCase.fName cannot be null", this.name);
        Method method;
        try {
            // A null parameter-type list means a no-argument lookup, so a method with this name
            // that takes parameters is reported as not found.
            method = getClass().getMethod(this.name, null);
        } catch (NoSuchMethodException e) {
            fail("Method \"" + this.name + "\" not found");
            throw null;
        }
        if (!Modifier.isPublic(method.getModifiers())) {
            fail("Method \"" + this.name + "\" should be public");
            throw null;
        }
        try {
            method.invoke(this, new Object[0]);
        } catch (InvocationTargetException e2) {
            // Reflection wraps anything the test method throws; rethrowing the target exception
            // lets an assertion failure reach runBare as the test's own failure rather than as a
            // reflection error.
            e2.fillInStackTrace();
            throw e2.getTargetException();
        } catch (IllegalAccessException e3) {
            e3.fillInStackTrace();
            throw e3;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // For example "testAdd(unnamed.MathTest)", or "null(unnamed.MathTest)" when no name has
        // been set.
        return getName() + "(" + getClass().getName() + ")";
    }

    /**
     * Subclass hooks that do nothing by default: setUp runs before the test method, and tearDown
     * runs after it even when the test failed.
     */
    public void setUp() throws Exception {
    }

    public void tearDown() throws Exception {
    }
}
