/*
 * Builds each test instance by passing a TestMethod's stored arguments to the test class's
 * constructor, and builds the statement to run through the owning TestLoader.Builder. Unless the
 * builder allows nulls, the arguments are checked for null before construction. The inherited
 * exception handling is wrapped in an ExceptionHandlingTask.
 */
package unnamed;

import java.util.List;

public class ConstructorCase extends BlockStatement {
    public final TestLoader.Builder owner;
    public final TestMethod arguments;

    public ConstructorCase(TestLoader.Builder loaderBuilder, ClassBlock testClass, TestMethod method) throws CompositeException2 {
        super(testClass);
        this.owner = loaderBuilder;
        this.arguments = method;
    }

    @Override
    public ThrowingRunnable3 withTarget(DispatchContext context, Object target) {
        return TestLoader.Builder.createStatement(this.owner, context, this.arguments,
                target);
    }

    @Override
    public Object createTest() throws Exception {
        Object[] args = this.arguments.getArguments();
        // The null check runs before newInstance, so a null argument fails in the assertion
        // instead of reaching the constructor.
        if (!TestLoader.Builder.allowsNulls(this.owner))
            Assertions.assertAllNotNull(args);
        return getTestClass().getOnlyConstructor().newInstance(args);
    }


    /**
     * Empty override: this block adds no constructor errors to the list.
     */
    @Override
    public void collectConstructorErrors(List<Throwable> errors) {}

    @Override
    public ThrowingRunnable3 withExceptionHandling(DispatchContext context) {
        ThrowingRunnable3 base = super.withExceptionHandling(context);
        return new ExceptionHandlingTask(this, base);
    }

}
