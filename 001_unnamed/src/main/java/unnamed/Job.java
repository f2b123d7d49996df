/*
 * Runs a Runnable between two sets of static hook methods taken from hooks. execute first invokes
 * every QZ hook and runs the runnable only if they all succeed, then invokes the PZ hooks in a
 * finally block. Hook failures are wrapped with the description in a bjb and passed to the
 * handler.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs a job between static hook methods and reports the errors raised by the hooks.
 */
@Deprecated
public class Job {

    public mjb handler;
    public Ihb hooks;
    public yib description;
    public final Runnable runnable;

    public Job(mjb handler, Ihb hooks, yib description, Runnable runnable) {
        this.handler = handler;
        this.hooks = hooks;
        this.description = description;
        this.runnable = runnable;
    }

    private void runSetupHooks() {
        // Every PZ hook runs even if earlier ones fail; each failure is reported with the hook's
        // own exception unwrapped.
        for (Method method : hooks.PZ()) {
            try {
                method.invoke(null);
            } catch (InvocationTargetException e) {
                reportError(e.getTargetException());
            } catch (Throwable e) {
                reportError(e);
            }
        }
    }

    private void runTeardownHooks() throws vhb {
        try {
            // The first failing QZ hook stops the rest; a Cgb skips the runnable without a report,
            // and any other throwable is reported first.
            try {
                for (Method method : hooks.QZ()) {
                    method.invoke(null);
                }
            } catch (InvocationTargetException e) {
                // unwrap so the hook's own exception is handled below
                throw e.getTargetException();
            }
        } catch (Cgb e) {
            throw new vhb();
        } catch (Throwable e) {
            reportError(e);
            throw new vhb();
        }
    }

    public void execute() {
        try {
            runTeardownHooks();
            complete();
        } catch (vhb ignored) {
            // do nothing
        } finally {
            runSetupHooks();
        }
    }

    public void complete() {
        runnable.run();
    }

    public void reportError(Throwable e) {
        handler.d(new bjb(description, e));
    }

}
