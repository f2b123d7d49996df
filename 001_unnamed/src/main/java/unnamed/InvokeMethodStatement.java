/*
 * Runs one parameterized test call. It fetches the arguments from the provider, passes them to
 * Assertions.assertAllNotNull when the context's isValidationEnabled returns false, and then
 * invokes the method on the test instance.
 */
package unnamed;

public class InvokeMethodStatement extends ThrowingRunnable3 {
    public final ArgumentsProvider argsProvider;
    public final ParameterizedTestRunner.ExecutionContext context;
    public final DispatchContext method;
    public final Object testInstance;

    public InvokeMethodStatement(ParameterizedTestRunner.ExecutionContext context2, ArgumentsProvider argsProvider2, DispatchContext method2, Object testInstance2) {
        this.context = context2;
        this.argsProvider = argsProvider2;
        this.method = method2;
        this.testInstance = testInstance2;
    }

    @Override // unnamed.ThrowingRunnable3
    public void run() throws Throwable {
        // The arguments are fetched at run time, not at construction, so each run uses what the
        // provider returns at that moment.
        Object[] testArgs = this.argsProvider.getArguments();
        if (!ParameterizedTestRunner.ExecutionContext.isValidationEnabled(this.context)) {
            Assertions.assertAllNotNull(testArgs);
        }
        this.method.invoke(this.testInstance, testArgs);
    }
}
