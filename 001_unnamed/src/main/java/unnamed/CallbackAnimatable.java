/*
 * Extends the platform Animatable contract with registration of start and end callbacks. Each
 * abstract Callback can wrap itself in a platform Animatable2.AnimationCallback through
 * PlatformCallbackAdapter on API 23 and later.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public interface CallbackAnimatable extends Animatable {

    void registerAnimationCallback(@NonNull Callback callback);

    boolean unregisterAnimationCallback(@NonNull Callback callback);

    void clearAnimationCallbacks();

    abstract class Callback {

        public Animatable2.AnimationCallback callback;

        public void onAnimationStart(Drawable drawable) {

        }

        public void onAnimationEnd(Drawable drawable) {

        }

        /**
         * Lazily creates the platform callback for this callback.
         */
        @RequiresApi(23)
        public Animatable2.AnimationCallback getCompatCallback() {
            // The adapter is built on the first request and kept in the field, so later calls
            // return that same platform object.
            if (callback == null) {
                callback = new PlatformCallbackAdapter(this);
            }
            return callback;
        }


    }
}
