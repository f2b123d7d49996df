/*
 * Runs the wrapped statement and then every cleanup against target, even when the statement or an
 * earlier cleanup throws. Each throwable is collected in order, the statement's first, and the
 * whole list goes to BaseCompositeException.throwIfNotEmpty once all cleanups have run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CleanupChain
        extends Statement {
    public final Statement next;
    public final List<DispatchContext> cleanups;
    public final Object target;

    public CleanupChain(Statement next, List<DispatchContext> cleanups, Object target) {
        this.next = next;
        this.cleanups = cleanups;
        this.target = target;
    }

    @Override
    public void run() throws Throwable {
        List<Throwable> errors = new ArrayList();
        try {
            this.next.run();
        } catch (Throwable e) {
            errors.add(e);
        } finally {
            Iterator registry = this.cleanups.iterator();

            while(registry.hasNext()) {
                DispatchContext cleanup = (DispatchContext)registry.next();

                try {
                    this.runCleanup(cleanup);
                } catch (Throwable e) {
                    errors.add(e);
                }
            }

        }

        BaseCompositeException.throwIfNotEmpty(errors);
    }

    /**
     * Each cleanup is dispatched with the same target object the chain was built with.
     */
    public void runCleanup(DispatchContext cleanup) throws Throwable {
        cleanup.dispatch(this.target);
    }
}
