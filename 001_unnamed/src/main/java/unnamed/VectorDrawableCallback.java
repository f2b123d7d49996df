/*
 * Forwards a child drawable's invalidate, schedule and unschedule requests to the given
 * AnimatedVectorDrawableCompat, so redraws and frame timing go through that drawable's own
 * callback. The who argument is ignored in every method.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public class VectorDrawableCallback implements Drawable.Callback {
    public final AnimatedVectorDrawableCompat compat;

    public VectorDrawableCallback(AnimatedVectorDrawableCompat compat) {


        this.compat = compat;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        this.compat.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.compat.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.compat.unscheduleSelf(what);
    }
}
