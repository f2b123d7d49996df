/*
 * Runnable that defers a call to execute() on the given RuntimeInputArgs until it is run.
 */
package unnamed;

public class RuntimeInputArgsTask implements Runnable {
    public final RuntimeInputArgs inputArgs;

    public RuntimeInputArgsTask(RuntimeInputArgs inputArgs) {
        this.inputArgs = inputArgs;
    }

    @Override
    public void run() {
        inputArgs.execute();
    }
}
