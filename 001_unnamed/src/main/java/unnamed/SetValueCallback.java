/*
 * Callback that stores whatever response G receives, including null, as the value of the
 * observer's val$result.
 */
package unnamed;

import androidx.annotation.Nullable;

public class SetValueCallback implements pi {
    public final ui observer;

    public SetValueCallback(ui observer) {
        this.observer = observer;
    }

    @Override
    public void G(@Nullable Object response) {
        observer.val$result.setValue(response);
    }
}
