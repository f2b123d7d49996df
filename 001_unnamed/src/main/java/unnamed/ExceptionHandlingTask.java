/*
 * Wraps a ThrowingTask so that its outcome goes to the session held in the ConstructorCase's
 * this$0: success, skip, or an error reported with a description of the case's arguments.
 */
package unnamed;

public class ExceptionHandlingTask extends ThrowingTask {
    final ConstructorCase arguments;
    final ThrowingTask task;

    public ExceptionHandlingTask(ConstructorCase constructorCase, ThrowingTask throwingTask) {
        this.arguments = constructorCase;
        this.task = throwingTask;
    }

    @Override
    public void run() throws Throwable {
        try {
            this.task.run();
            // handleSuccess sits inside the try, so an exception it throws is reported as an error
            // instead of escaping run().
            this.arguments.this$0.handleSuccess();
        } catch (CaseSkippedException e) {
            this.arguments.this$0.handleSkipped(e);
        } catch (Throwable error) {
            CaseRunner.Session session = this.arguments.this$0;
            session.reportError(error, this.arguments.arguments.describeArguments(CaseRunner.Session.argumentOption(session)));
        }
    }
}
