/*
 * Choreographer frame callback that forwards every frame to the provider's dispatcher and ignores
 * the frame timestamp.
 */
package unnamed;

import android.view.Choreographer;

public class ChoreographerFrameCallback implements Choreographer.FrameCallback {
    public final AnimationFrameHandler.ChoreographerProvider provider;

    public ChoreographerFrameCallback(AnimationFrameHandler.ChoreographerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        this.provider.dispatcher.dispatchFrame();
    }
}
