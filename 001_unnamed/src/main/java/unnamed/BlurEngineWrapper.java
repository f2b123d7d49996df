/*
 * Fronts a blur engine kept in a static field, so every caller shares one engine and one returned
 * instance. create or getInstance sets the engine. While it is null, the forwarding methods do
 * nothing and return false or null; styleFromValue and styleFromName work without it. Many
 * forwarders also catch NoSuchMethodError, so an engine lacking a method behaves as if blur were
 * off. The static methods and drawBlur, updateBlur, draw, the attach and detach hooks,
 * setBlurVisible, setBlurEnable, setEnable and setBlurParams do not catch it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BlurEngineWrapper {
    /**
     * The four style names are matched by styleFromName.
     */
    public static final String STYLE_LIGHT_BLUR_GRAY = "LightBlurWithGray";
    public static final String STYLE_BLUR = "Blur";
    public static final String STYLE_LIGHT_BLUR = "LightBlur";
    public static final String STYLE_DARK_BLUR = "DarkBlur";

    public static final String TAG = "HwBlurEngine";

    /**
     * Shared by every instance of the wrapper; null until create or getInstance succeeds.
     */
    public static BlurEngine engine;

    /**
     * Returned by create and getInstance; separately constructed instances still use the same
     * static engine.
     */
    public static BlurEngineWrapper instance = new BlurEngineWrapper();

    public BlurEngineWrapper() {}

    @Deprecated
    public static void setDebugEnabled(boolean enabled) {
        if (engine != null) {
            // The engine field only gates this static call; the call does not go through the
            // instance.
            BlurEngine.setDebugEnabled(enabled);
        }
    }

    @Deprecated
    public static BlurEngineWrapper create(View view, BlurEngine.BlurStyle style) {
        // Replaces the engine for every caller, not just this view.
        engine = BlurEngine.create(view, style);
        return instance;
    }

    public static BlurEngineWrapper getInstance() {
        try {
            // If getInstance throws NoSuchMethodError, engine keeps its previous value, possibly
            // null, and the instance is still returned.
            engine = BlurEngine.getInstance();
        } catch (NoSuchMethodError e) {

        }
        return instance;
    }

    @Deprecated
    public static boolean isEnable() {
        if (engine != null) {
            // Without an engine this reports false.
            return BlurEngine.isEnable();
        }
        return false;
    }

    public static Bitmap getBlurBitmap(View view, int type, int colorMode) {
        if (engine != null) {
            // Returns null while no engine is set.
            return BlurEngine.getBlurBitmap(view, type, colorMode);
        }
        return null;
    }

    public boolean canBlur(View view) {
        boolean result = false;
        if (engine != null) {
            try {
                // result stays false both when no engine is set and when the engine lacks canBlur.
                result = engine.canBlur(view);
            } catch (NoSuchMethodError e) {
            }
        }
        return result;
    }

    public void releaseBlur(View view) {
        if (engine != null) {
            try {
                // A missing engine or missing method makes release a no-op.
                engine.releaseBlur(view);
            } catch (NoSuchMethodError e) {
            }
        }
    }

    public boolean supportsBlur(Context context) {
        boolean result = false;
        if (engine != null) {
            try {
                // The three support checks share one pattern: false unless an engine exists and
                // answers true.
                result = engine.supportsBlur(context);
            } catch (NoSuchMethodError e) {
            }
        }
        return result;
    }

    public boolean supportsDarkBlur(Context context) {
        boolean result = false;
        if (engine != null) {
            try {
                result = engine.supportsDarkBlur(context);
            } catch (NoSuchMethodError e) {
            }
        }
        return result;
    }

    public boolean supportsLightBlur(Context context) {
        boolean result = false;
        if (engine != null) {
            try {
                result = engine.supportsLightBlur(context);
            } catch (NoSuchMethodError e) {
            }
        }
        return result;
    }

    public boolean isHwBlurEnabled() {
        boolean result = false;
        if (engine != null) {
            try {
                // Also false when the engine lacks this method.
                result = engine.isHwBlurEnabled();
            } catch (NoSuchMethodError e) {
            }
        }
        return result;
    }

    public boolean isHwBlurUsable() {
        boolean result = false;
        if (engine != null) {
            try {
                result = engine.isHwBlurUsable();
            } catch (NoSuchMethodError e) {
            }
        }
        return result;
    }

    public void setBlurRadius(View view, int radius) {
        if (engine != null) {
            try {
                // Radius and alpha are handed to the engine without range checks here.
                engine.setBlurRadius(view, radius);
            } catch (NoSuchMethodError e) {
            }
        }
    }

    public void setBlurAlpha(View view, int alpha) {
        if (engine != null) {
            try {
                engine.setBlurAlpha(view, alpha);
            } catch (NoSuchMethodError e) {
            }
        }
    }

    /**
     * Does not need the engine; returns null only if the lookup method is missing.
     */
    public BlurEngine.BlurStyle styleFromValue(int value) {
        BlurEngine.BlurStyle result = null;
        try {
            result = BlurEngine.BlurStyle.styleFromValue(value);
        } catch (NoSuchMethodError e) {

        }
        return result;
    }

    public void drawBlur(Canvas canvasHook, View view) {
        if (engine != null) {
            // Unlike canBlur, a NoSuchMethodError thrown here propagates to the caller.
            engine.drawBlur(canvasHook, view);
        }
    }

    public void updateBlur(View view, boolean needWindowOffset, boolean overdraw) {
        if (engine != null) {
            // Errors from the engine propagate here as well.
            engine.updateBlur(view, needWindowOffset, overdraw);
        }
    }

    @Deprecated
    public void draw(Canvas canvas) {
        if (engine != null) {
                engine.draw(canvas);
            }
    }

    public boolean isBlurEnable() {
        boolean result = false;
        if (engine != null) {
            try {
                // false when no engine is set or the method is missing.
                result = engine.isBlurEnable();
            } catch (NoSuchMethodError e) {
            }
        }
        return result;
    }

    @Deprecated
    public void onAttachedToWindow() {
        if (engine != null) {
            engine.onAttachedToWindow();
        }
    }

    @Deprecated
    public void onDetachedFromWindow() {
        if (engine != null) {
            engine.onDetachedFromWindow();
        }
    }

    public void setBlurVisible(View view, boolean visible) {
        if (engine != null) {
            // Visibility and enable flags reach the engine only when one is set, with no
            // NoSuchMethodError guard.
            engine.setBlurVisible(view, visible);
        }
    }

    public void setBlurEnable(boolean enable) {
        if (engine != null) {
            engine.setBlurEnable(enable);
        }
    }

    @Deprecated
    public void setEnable(boolean enable) {
        if (engine != null) {
            engine.setEnable(enable);
        }
    }

    /**
     * Falls back to Blur: "DarkBlur" gives DarkBlur, while null or any unlisted name, including
     * "Blur", gives Blur. Matching is case-sensitive through equals.
     */
    public BlurEngine.BlurStyle styleFromName(String name) {
        if (STYLE_LIGHT_BLUR_GRAY.equals(name)) {
            return BlurEngine.BlurStyle.LightBlurWithGray;
        }
        if (STYLE_DARK_BLUR.equals(name)) {
            return BlurEngine.BlurStyle.DarkBlur;
        }
        if (STYLE_LIGHT_BLUR.equals(name)) {
            return BlurEngine.BlurStyle.LightBlur;
        }
        return BlurEngine.BlurStyle.Blur;
    }

    public void setBlurClip(View view, boolean shouldUseClip) {
        if (engine != null) {
            try {
                // Clip setting is dropped if the engine lacks the method.
                engine.setBlurClip(view, shouldUseClip);
            } catch (NoSuchMethodError e) {
            }
        }
    }

    /**
     * Ignores both arguments and leaves the shared engine untouched.
     */
    @Deprecated
    public BlurEngineWrapper(View view, BlurEngine.BlurStyle style) {

    }

    public static Bitmap blurBitmap(Bitmap canvasHook, int radius, int overdraw) {
        if (engine != null) {
            // Hands the bitmap, radius and overdraw straight to the static engine method once any
            // engine is set.
            return BlurEngine.blurBitmap(canvasHook,radius,overdraw);
        }
        return null;
    }

    public void setBlurStyle(View view ,BlurEngine.BlurStyle style) {
        if (engine != null) {
            try {
                // A missing setBlurStyle method leaves the current style unchanged without error.
                engine.setBlurStyle(view,style);
            } catch (NoSuchMethodError e) {

            }

        }
    }

    @Deprecated
    public void setBlurParams(View view, boolean enable, boolean shouldUseClip) {
        if (engine != null) {
            // No NoSuchMethodError guard, unlike setBlurClip.
            engine.setBlurParams(view, enable, shouldUseClip);
        }
    }

}
