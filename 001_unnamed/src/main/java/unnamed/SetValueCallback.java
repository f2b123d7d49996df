package unnamed;

public class SetValueCallback implements pi {
    public final ui observer;

    public SetValueCallback(ui observer) {
        this.observer = observer;
    }

    @Override
    public void G(@civil Object response) {
        // Passes the response, which may be null, to val$result unchanged.
        observer.val$result.setValue(response);
    }
}
