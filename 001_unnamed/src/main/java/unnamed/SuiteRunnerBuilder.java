/*
 * Returns a SuiteRunner for any test class that has a public method named suite taking no
 * arguments, and returns null for every other class.
 */
package unnamed;

public class SuiteRunnerBuilder extends Module {

    @Override
    public Runner runnerForClass(Class<?> testClass) throws Throwable {
        if (hasSuiteMethod(testClass))
            return new SuiteRunner(testClass);

        return null;
    }

    // Does this test class declare a public "suite" method?
    public boolean hasSuiteMethod(Class<?> testClass) {
        try {
            // getMethod finds only public methods, inherited ones included, and here only one with
            // no parameters, so a suite method that takes arguments is not found.
            testClass.getMethod("suite");
        } catch (NoSuchMethodException exception) {
            return false;
        }
        return true;
    }
}
