/*
 * Wraps one platform EdgeEffect, held in a public field, and forwards each instance call to it.
 * onAbsorb and the onPull overloads always report true, while onRelease reports whether the effect
 * has finished. The static pullEffect picks the two-argument onPull on API 21 and later and falls
 * back to the one-argument form there.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectWrapper {

    public EdgeEffect edgeEffect;

    @Deprecated
    public EdgeEffectWrapper(Context context) {
        edgeEffect = new EdgeEffect(context);
    }

    @Deprecated
    public boolean onAbsorb(int velocity) {
        edgeEffect.onAbsorb(velocity);
        // True is returned unconditionally, so callers treat every absorb as needing a redraw.
        return true;
    }

    @Deprecated
    public boolean onPull(float deltaDistance) {
        edgeEffect.onPull(deltaDistance);
        return true;
    }

    @Deprecated
    public boolean onRelease() {
        edgeEffect.onRelease();
        // Returns isFinished after release, so true means no further frames are needed.
        return edgeEffect.isFinished();
    }

    @Deprecated
    public boolean draw(Canvas canvas) {
        // Passes through the platform result, which is true while the effect still needs drawing.
        return edgeEffect.draw(canvas);
    }

    @Deprecated
    public boolean onPull(float deltaX, float displacement) {
        // Routes through the static helper so the API-level choice lives in one place.
        pullEffect(edgeEffect, deltaX, displacement);
        return true;
    }

    @Deprecated
    public void finish() {
        edgeEffect.finish();
    }

    @Deprecated
    public boolean isFinished() {
        return edgeEffect.isFinished();
    }

    @Deprecated
    public void setSize(int width, int height) {
        edgeEffect.setSize(width, height);
    }

    public static void pullEffect(@NonNull EdgeEffect effect, float deltaX, float displacement) {
        if (Build.VERSION.SDK_INT >= 21) {
            effect.onPull(deltaX, displacement);
        } else {
            // Before API 21 the displacement is dropped and only deltaX affects the effect.
            effect.onPull(deltaX);
        }
    }
}
