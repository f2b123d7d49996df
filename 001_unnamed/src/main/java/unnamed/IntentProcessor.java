/*
 * Abstract base for objects that adjust an Intent for a Context, with a separate fallback variant;
 * the enabled flag is fixed at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class IntentProcessor {
    public final boolean enabled;

    public IntentProcessor(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reports false unless a subclass overrides it.
     */
    public boolean isAvailable() {
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract Intent prepareIntent(Intent intent, Context context);

    public abstract Intent prepareFallbackIntent(Intent intent, Context context);
}
