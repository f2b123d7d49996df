/*
 * Defers building the statement until run time. Each run asks the block for the statement for the
 * stored method and runs it, letting any Throwable propagate.
 */
package unnamed;

public class MethodStatement extends ThrowingRunnable3 {

    public final DispatchContext method;

    public final BlockStatement block;

    public MethodStatement(BlockStatement block, DispatchContext method) {
        this.block = block;
        this.method = method;
    }

    @Override
    public void run() throws Throwable {
        block.statementFor(method).run();
    }
}
