package unnamed;

/**
 * A disposable that holds a single action.
 */
public final class ActionDisposable extends AtomicDisposable<ThrowingRunnable2> {

    public static final long serialVersionUID = -8219729196779211169L;

    /**
     * Creates a ActionDisposable.
     *
     * @param action the action to hold
     */
    public ActionDisposable(ThrowingRunnable2 action) {
        super(action);
    }

    @Override
    public void runAction(@qDa ThrowingRunnable2 action) {
        try {
            action.run();
        } catch (Throwable ex) {
            // Any Throwable from the action, checked ones included, goes through jSa.x and the
            // result is thrown to the caller of runAction.
            throw jSa.x(ex);
        }
    }

    @Override
    public String toString() {
        return "ActionDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
