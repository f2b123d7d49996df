/*
 * Builds a test runner for one suite class. createRunner hands the class to a ProviderBuilder,
 * whose default handler is a FilteringBuilder. That builder answers null for the wrapped class
 * itself when includeClass is false and otherwise defers to its superclass, so in that case no
 * runner is made for the wrapped class.
 */
package unnamed;

public class ClassRunnerWrapper extends LazyRunnerHolder {
    /**
     * Returns no runner for the wrapped class itself unless it is to be included.
     */
    private class FilteringBuilder extends SuiteRunnerBuilder {
        public FilteringBuilder() {
        }

        public FilteringBuilder(AccessTag tag) {
            this();
        }

        @Override
        public Runner runnerForClass(Class<?> testClass) throws Throwable {
            // The check compares by identity with the wrapped class, so any other class, including
            // a subclass, is still passed on to the superclass.
            if (testClass == ClassRunnerWrapper.getTestClass(ClassRunnerWrapper.this) && !ClassRunnerWrapper.includesClass(ClassRunnerWrapper.this)) {
                return null;
            }
            return super.runnerForClass(testClass);
        }
    }

    private class ProviderBuilder extends ProviderRegistry {
        public ProviderBuilder() {
        }

        public ProviderBuilder(AccessTag tag) {
            this();
        }

        @Override
        public Module createDefaultHandler() {
            return new FilteringBuilder(null);
        }
    }

    public final Class<?> fTestClass;
    public final boolean includeClass;

    public static Class getTestClass(ClassRunnerWrapper classRunnerWrapper) {
        return classRunnerWrapper.fTestClass;
    }

    public static boolean includesClass(ClassRunnerWrapper classRunnerWrapper) {
        return classRunnerWrapper.includeClass;
    }

    public ClassRunnerWrapper(Class<?> suiteClass) {
        // The single-argument form includes the class.
        this(suiteClass, true);
    }

    public ClassRunnerWrapper(Class<?> suiteClass, boolean includeClass2) {
        this.fTestClass = suiteClass;
        this.includeClass = includeClass2;
    }

    @Override
    public Runner createRunner() {
        return new ProviderBuilder(null).buildRunner(this.fTestClass);
    }
}
