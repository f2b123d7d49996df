/*
 * Task that hands its stored item to the visitor's onPause when executed; any exception the
 * visitor throws propagates to the caller.
 */
package unnamed;

public class ItemAction extends ErrorHandler.Task {
    public final ErrorHandler owner;
    public final Chain2 item;

    public ItemAction(ErrorHandler owner, Chain2 item) {
        // The qualified super call is needed because ErrorHandler.Task is an inner class and
        // requires an enclosing ErrorHandler.
        owner.super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void execute(EventVisitor visitor) throws Exception {
        visitor.onPause(item);
    }
}
