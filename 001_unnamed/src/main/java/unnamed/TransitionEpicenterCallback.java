/*
 * Transition epicenter callback that returns the Rect given at construction for any transition.
 * The impl reference is only stored.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public class TransitionEpicenterCallback extends Transition.EpicenterCallback {
	public final TransitionImpl impl;
	public final Rect epicenter;

	public TransitionEpicenterCallback(TransitionImpl impl, Rect epicenter) {
		this.impl = impl;
		this.epicenter = epicenter;
	}

	@Override
	public Rect onGetEpicenter(Transition transition) {
		return epicenter;
	}
}
