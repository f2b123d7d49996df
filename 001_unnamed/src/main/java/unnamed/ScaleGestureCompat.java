package unnamed;

import android.os.Build;
import android.view.ScaleGestureDetector;

/**
 * Each helper checks the running SDK level, so callers need no version check of their own.
 */
public final class ScaleGestureCompat {

	/**
	 * Returns whether quick scale is enabled for the given {@link ScaleGestureDetector}.
	 *
	 * @deprecated Use {@link #isQuickScaleEnabled(ScaleGestureDetector)}.
	 */
	@Deprecated
	public static boolean isQuickScaleEnabled(Object scaleGestureDetector) {
		// A non-ScaleGestureDetector argument throws ClassCastException here.
		return isQuickScaleEnabled((ScaleGestureDetector) scaleGestureDetector);
	}

	/**
	 * Sets whether quick scale is enabled for the given {@link ScaleGestureDetector}.
	 *
	 * @param scaleGestureDetector a scale gesture detector instance that has an enabled state
	 * @param enabled true to enable quick scale, false to disable
	 *
	 * @deprecated Use {@link #setQuickScaleEnabled(ScaleGestureDetector, boolean)}.
	 */
	@Deprecated
	public static void setQuickScaleEnabled(Object scaleGestureDetector, boolean enabled) {
		setQuickScaleEnabled((ScaleGestureDetector) scaleGestureDetector, enabled);
	}

	/**
	 * Sets whether quick scale is enabled for the given {@link ScaleGestureDetector}.
	 *
	 * @param scaleGestureDetector a scale gesture detector instance
	 * @param enabled true to enable quick scale, false to disable
	 */
	public static void setQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector, boolean enabled) {
		// The detector method exists from API 19 onward. Below that the call is skipped and the
		// setting is lost.
		if (Build.VERSION.SDK_INT >= 19) {
			scaleGestureDetector.setQuickScaleEnabled(enabled);
		}
	}

	/**
	 * Returns whether quick scale is enabled for the given {@link ScaleGestureDetector}.
	 */
	public static boolean isQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector) {
		if (Build.VERSION.SDK_INT >= 19) {
			return scaleGestureDetector.isQuickScaleEnabled();
		}

		// Below API 19 this always reports false, whatever was set.
		return false;
	}
}
