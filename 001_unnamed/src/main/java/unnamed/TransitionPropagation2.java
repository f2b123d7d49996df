/*
 * Abstract propagation contract: subclasses name the properties they use, capture values and
 * compute each transition's start delay.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public abstract class TransitionPropagation2 {

    public abstract String[] getPropagationProperties();
    public abstract long computeDelay(ViewGroup parent, Transition adapter,
            TransitionValues infoIn, TransitionValues infoOut);

    public abstract void captureValues(TransitionValues info);

}
