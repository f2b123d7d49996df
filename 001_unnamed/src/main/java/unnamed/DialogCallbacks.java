package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks an activity or screen runs once at one point of its life (destroy, stop, pause,
 * attach, detach), mostly to close a dialog or popup that it showed. The nested names are the one
 * callback type as its users call it.
 */
public class DialogCallbacks {

    /** Runs once when the owner reaches the point it was registered for. */
    public interface Callback {
        void onDismiss();
    }

    public interface Closable extends Callback {
    }

    public interface CloseCallback extends Callback {
    }

    public interface CloseListener extends Callback {
    }

    public interface CompleteCallback extends Callback {
    }

    public interface DismissCallback extends Callback {
    }

    public interface DismissListener extends Callback {
    }

    public interface OnCancelListener extends Callback {
    }

    public interface OnClickListener extends Callback {
    }

    public interface OnDismiss extends Callback {
    }

    public interface OnReleaseListener extends Callback {
    }

    private final List<Callback> callbacks = new ArrayList<>();

    public void add(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void register(Callback callback) {
        add(callback);
    }

    /** Runs every registered callback, in the order they were added. */
    public void dispatch() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onDismiss();
        }
    }

    public void notifyDestroy() {
        dispatch();
    }

    public void clear() {
        callbacks.clear();
    }
}
