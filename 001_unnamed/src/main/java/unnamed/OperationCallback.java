package unnamed;

/**
 * Passes the stored request on to the visitor it is given.
 */
public class OperationCallback extends ErrorHandler.Base {
    public final ErrorHandler errorHandler;
    public final Chain2 request;

    public OperationCallback(ErrorHandler errorHandler, Chain2 request) {
        // The superclass is an inner class of ErrorHandler, so it needs this enclosing instance.
        errorHandler.super();
        this.errorHandler = errorHandler;
        this.request = request;
    }

    @Override
    public void accept(EventVisitor eventVisitor) throws Exception {
        // Forwards the stored request to the visitor's onDestroy.
        eventVisitor.onDestroy(request);
    }
}
