/*
 * Wraps a statement with listener hooks around its run, rethrowing whatever the run throws.
 */
package unnamed;

public class MethodHookStatement extends ThrowingRunnable3 {
    public final ThrowingRunnable3 base;
    public final DispatchContext method;
    public final MethodListener listener;

    public MethodHookStatement(MethodListener listener2, DispatchContext method2, ThrowingRunnable3 base2) {
        this.listener = listener2;
        this.method = method2;
        this.base = base2;
    }

    @Override // unnamed.ThrowingRunnable3
    public void run() throws Throwable {
        // This call is outside the try, so if beforeInvoke throws, the base never runs and
        // onFinish is not called.
        this.listener.beforeInvoke(this.method);
        try {
            this.base.run();
            // This call is inside the try, so an exception thrown by afterInvoke also reaches
            // onFailure. AssumptionFailure skips onFailure.
            this.listener.afterInvoke(this.method);
        } catch (AssumptionFailure e) {
            throw e;
        } catch (Throwable e2) {
            this.listener.onFailure(e2, this.method);
            throw e2;
        } finally {
            this.listener.onFinish(this.method);
        }
    }
}
