package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the base statement and reports to the chain when it starts, succeeds, is skipped,
 * fails and finishes, collecting the errors that occur.
 */
public class RuleStatement extends ThrowingRunnable3 {

    public final ThrowingRunnable3 base;
    public final ActionChain chain;
    public final Chain2 target;

    public RuleStatement(ActionChain chain, Chain2 target, ThrowingRunnable3 base) {
        this.chain = chain;
        this.target = target;
        this.base = base;
    }

    @Override
    public void run() throws Throwable {
        List<Throwable> errors = new ArrayList<>();
        ActionChain.starting(chain, target, errors);
        try {
            base.run();
            ActionChain.succeeded(chain, target, errors);
        } catch (AssumptionFailure e) {
            errors.add(e);
            ActionChain.skipped(chain, e, target, errors);
        } catch (Throwable e) {
            errors.add(e);
            ActionChain.failed(chain, e, target, errors);
        } finally {
            ActionChain.finished(chain, target, errors);
        }
        BaseCompositeException.assertEmpty(errors);
    }
}
