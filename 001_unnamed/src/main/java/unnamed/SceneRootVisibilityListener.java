/*
 * Keeps a transition's scene root from relaying out while the transition runs. Layout is
 * suppressed on start and resume and released on pause, cancel and end. The listener removes
 * itself when the transition ends.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

public class SceneRootVisibilityListener extends TransitionListenerAdapter {
        public final ViewGroup sceneRoot;
        public final ChangeBounds changeBounds;
        /**
         * Set by onTransitionCancel so that onTransitionEnd does not release suppression a second
         * time.
         */
        public boolean canceled = false;

        public SceneRootVisibilityListener(final ChangeBounds changeBounds, final ViewGroup sceneRoot) {
            this.changeBounds = changeBounds;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public void onTransitionStart(@NonNull final Transition transition) {
            ViewGroupUtils.suppressLayout(sceneRoot, true);
        }

        @Override
        public void onTransitionPause(@NonNull final Transition transition) {
            ViewGroupUtils.suppressLayout(sceneRoot, false);
        }

        @Override
        public void onTransitionResume(@NonNull final Transition transition) {
            ViewGroupUtils.suppressLayout(sceneRoot, true);
        }

        @Override
        public void onTransitionEnd(@NonNull final Transition transition) {
            if (!canceled) {
                ViewGroupUtils.suppressLayout(sceneRoot, false);
            }
            // Detaching here means the listener handles only one run of the transition.
            transition.removeListener(this);
        }

        @Override
        public void onTransitionCancel(@NonNull final Transition transition) {
            ViewGroupUtils.suppressLayout(sceneRoot, false);
            canceled = true;
        }
    }
