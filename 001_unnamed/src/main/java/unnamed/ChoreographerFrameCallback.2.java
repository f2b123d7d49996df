package unnamed;

import android.view.Choreographer;

public class ChoreographerFrameCallback implements Choreographer.FrameCallback {
    private final FrameAnimationHandler.ChoreographerProvider provider;

    public ChoreographerFrameCallback(FrameAnimationHandler.ChoreographerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // A frame callback runs once per post. Each further frame needs the callback posted again.
        this.provider.dispatcher.dispatchFrame();
    }

}
