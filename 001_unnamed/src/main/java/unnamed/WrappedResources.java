/*
 * A Resources subclass that copies another Resources object's assets, metrics and configuration.
 * getDrawable goes through DrawableManager while the weakly held context is alive and falls back
 * to the platform lookup once the context is collected. A process-wide static flag, combined with
 * the SDK level, decides whether the vector fallback applies.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WrappedResources extends Resources {

    public static final int LEGACY_SDK_LEVEL = 20;

    /**
     * Held weakly, so these resources do not keep the context from being collected.
     */
    public final WeakReference<Context> mContextRef;

    /**
     * A single static value shared by every instance in the process.
     */
    public static boolean vectorEnabled;

    public WrappedResources(@NonNull Context context, @NonNull Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        mContextRef = new WeakReference<>(context);
    }

    public static boolean shouldUseVectorFallback() {
        // True only when the flag is set and the device runs API level 20 or lower.
        return isVectorEnabled() && Build.VERSION.SDK_INT <= LEGACY_SDK_LEVEL;
    }

    public static boolean isVectorEnabled() {
        return vectorEnabled;
    }

    public static void setVectorEnabled(boolean enabled) {
        vectorEnabled = enabled;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        final Context context = mContextRef.get();
        if (context != null) {
            return DrawableManager.get().loadDrawable(context, this, id);
        } else {
            return super.getDrawable(id);
        }
    }

    /**
     * Goes straight to the platform lookup and skips the DrawableManager route that getDrawable
     * takes.
     */
    public final Drawable getDrawableSuper(int id) {
        return super.getDrawable(id);
    }
}
