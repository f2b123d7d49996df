/*
 * Contract for a video controller view attached to a player and an anchor view. It reports playing
 * and prepared state, toggles visibility, takes touch events and size updates, and builds animator
 * update listeners for a given location.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;

public interface VideoController {
    void attach(OptionsBuilder mediaPlayer, View controller, View anchor);

    @NonNull
    View getView();

    void setVisible(boolean visible);

    @NonNull
    View getTargetView();

    void setListener(ViewPredicate listener);

    void onTouch(MotionEvent event);

    void updateSize(int width, int height, int location);

    boolean isPlaying();

    boolean isPrepared();

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int location);
}
