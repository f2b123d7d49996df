package unnamed;

import android.animation.LayoutTransition;

/**
 * A layout transition that always reports that the layout is changing.
 */
public final class StableLayoutTransition extends LayoutTransition {
    /**
     * Always returns {@code true}.
     */
    @Override
    public boolean isChangingLayout() {
        // The base class's own layout tracking is never consulted.
        return true;
    }
}
