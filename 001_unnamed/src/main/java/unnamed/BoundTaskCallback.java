package unnamed;

public class BoundTaskCallback extends ErrorHandler.Listener {
    public final ErrorHandler errorHandler;
    public final TaskEvent task;

    public BoundTaskCallback(ErrorHandler errorHandler, TaskEvent task) {
        // Listener is an inner class, so it must be bound to errorHandler.
        errorHandler.super();
        this.errorHandler = errorHandler;
        this.task = task;
    }

    @Override
    public void execute(EventVisitor visitor) throws Exception {
        // Passes the bound task to the visitor's start callback.
        visitor.onStart(this.task);
    }
}
