/*
 * Shared, copyable state behind the tint-wrapping drawables: the wrapped drawable's constant
 * state, extra changing-configuration flags, and the tint list and mode. newDrawable picks the API
 * 21+ wrapper or the base wrapper from the running SDK level, handing both this state.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintedConstantState extends Drawable.ConstantState {
    public int changingConfigs;
    public Drawable.ConstantState drawableState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = WrappedTintDrawable.DEFAULT_TINT_MODE;

    /**
     * Field-by-field copy that shares the same drawableState and tintList references; a null
     * argument keeps the defaults of no tint list and the default tint mode.
     */
    public TintedConstantState(@Nullable TintedConstantState state) {
        if (state!= null) {
            changingConfigs= state.changingConfigs;
            drawableState = state.drawableState;
            tintList = state.tintList;
            tintMode = state.tintMode;
        }
    }

    /**
     * True only once a wrapped drawable state is present.
     */
    public boolean canConstantState() {
        return drawableState!= null;
    }

    @Override
    public int getChangingConfigurations() {
        // Combines both flag sets by OR, e.g. own 0x1 with wrapped 0x4 gives 0x5.
        return changingConfigs | (drawableState!= null?drawableState.getChangingConfigurations() : 0);
    }

    @Override
    @NonNull
    public Drawable newDrawable() {
        // Delegates with null Resources.
        return newDrawable(null);
    }

    @Override
    @NonNull
    public Drawable newDrawable(@Nullable Resources resources) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new WrappedTintDrawableApi21(this, resources);
        }

        return new WrappedTintDrawable(this, resources);
    }
}
