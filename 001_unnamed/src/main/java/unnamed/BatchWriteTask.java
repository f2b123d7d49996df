/*
 * A task of the error handler that replays its stored failures to a visitor, calling onStop once
 * per item in list order.
 */
package unnamed;

import java.util.List;

public class BatchWriteTask extends ErrorHandler.Task {
    public final ErrorHandler errorHandler;
    public final List items;

    public BatchWriteTask(ErrorHandler handler, List list, List list2) {
        // Binds this inner task to the given handler as its outer instance and passes the first
        // list to the parent.
        handler.super(list);
        this.errorHandler = handler;
        this.items = list2;
    }

    @Override
    public void visit(EventVisitor visitor) throws Exception {
        for (Failure2 failure2 : (List<Failure2>) this.items) {
            visitor.onStop(failure2);
        }
    }
}
