/*
 * Builds paired view-switch animations in which one view fades in and slides into place while
 * another fades out and slides away, all on one ease curve. createSwitchAnimator and
 * createReverseSwitchAnimator check their inputs, then combine createEnterSet and createExitSet
 * into one AnimatorSet that plays both halves together, and attach a listener to each half. The
 * two set builders differ in direction only through isReset. Slide distance comes from dpToPx, so
 * it scales with screen density.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.huawei.support.widget.hwanimation.CubicBezierInterpolator;

public class SearchAnimationUtils {
    /**
     * Times are in milliseconds. The exit half runs from 0 to 100 ms. The enter half starts at 50
     * ms and ends at 300 ms, so a switch takes 300 ms and the halves overlap for 50 ms.
     */
    public static final int DURATION_LONG = 250;
    public static final int DURATION_SHORT = 100;
    public static final int SLIDE_OFFSET_DP = 30;
    public static final int START_DELAY = 50;
    public static final String TAG = "HwSearchAnimationUtils";
    /**
     * Control points of the cubic Bézier curve (0.4, 0.0, 0.2, 1.0) that each interpolator in this
     * class is built with.
     */
    public static final float X1 = 0.4f;
    public static final float X2 = 0.2f;
    public static final float Y1 = 0.0f;
    public static final float Y2 = 1.0f;
    public static final float ALPHA_TRANSPARENT = 0.0f;
    public static final float ALPHA_OPAQUE = 1.0f;

    @TargetApi(11)
    public static Animator createSwitchAnimator(Context ctx, View enterView, View exitView) {
        // Returns null on null input or when a previous switch looks unfinished, so callers must
        // check for null before starting the result.
        if (enterView == null || ctx == null || exitView == null) {
            Log.e(TAG, "input parameters invalid.");
            return null;
        } else if (((double) exitView.getAlpha()) < 1.0d) {
            Log.e(TAG, "exit view's alpha is not 1, last animation has not end?");
            return null;
        } else {
            AnimatorSet enterAnimatorSet = createEnterSet(enterView, false);
            AnimatorSet exitAnimatorSet = createExitSet(exitView, false);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{enterAnimatorSet, exitAnimatorSet});
            enterAnimatorSet.addListener(new EnterFadeListener(enterView));
            exitAnimatorSet.addListener(new ExitFadeListener(exitView));
            return animatorSet;
        }
    }

    /**
     * Reads the system display metrics rather than a Context, and the cast truncates: 30 dp at
     * density 2.0 gives 60 px, and at density 1.5 gives 45 px.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, Resources.getSystem().getDisplayMetrics());
    }

    @TargetApi(11)
    public static Animator createReverseSwitchAnimator(Context ctx, View enterView, View exitView) {
        if (enterView == null || ctx == null || exitView == null) {
            Log.e(TAG, "input parameters invalid.");
            return null;
        } else if (((double) exitView.getAlpha()) < 1.0d) {
            Log.e(TAG, "exit view's alpha is not 1, last animation has not end?");
            return null;
        } else {
            // Passing true flips both slide directions, so in the reverse switch both views move
            // upward.
            AnimatorSet enterAnimatorSet = createEnterSet(enterView, true);
            AnimatorSet exitAnimatorSet = createExitSet(exitView, true);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{enterAnimatorSet, exitAnimatorSet});
            exitAnimatorSet.addListener(new ReverseExitFadeListener(exitView));
            enterAnimatorSet.addListener(new ReverseEnterFadeListener(enterView));
            return animatorSet;
        }
    }

    @TargetApi(11)
    public static AnimatorSet createEnterSet(View enterView, boolean isReset) {
        ObjectAnimator showAlphaAnimator = ObjectAnimator.ofFloat(enterView, "alpha", new float[]{0.0f, 1.0f});
        showAlphaAnimator.setDuration(250);
        // The delay lets the exit view fade for 50 ms before the entering view starts to appear.
        showAlphaAnimator.setStartDelay(50);
        showAlphaAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        float offsetY = (float) dpToPx(30);
        // A forward switch starts offsetY above the rest position (negative) and drops into place,
        // while a reset starts below it and rises.
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(enterView, "translationY", new float[]{isReset ? offsetY : -offsetY, 0.0f});
        slideInAnimator.setDuration(250);
        slideInAnimator.setStartDelay(50);
        slideInAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        AnimatorSet enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.play(showAlphaAnimator).with(slideInAnimator);
        return enterAnimatorSet;
    }

    @TargetApi(11)
    public static AnimatorSet createExitSet(View exitView, boolean isReset) {
        ObjectAnimator hideAlphaAnimator = ObjectAnimator.ofFloat(exitView, "alpha", new float[]{1.0f, 0.0f});
        hideAlphaAnimator.setDuration(100);
        hideAlphaAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        float offsetY = (float) dpToPx(30);
        // This mirrors the enter direction: a forward switch exits downward to +offsetY and a
        // reset exits upward, so both views in a switch move the same way.
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(exitView, "translationY", new float[]{0.0f, isReset ? -offsetY : offsetY});
        slideOutAnimator.setDuration(100);
        slideOutAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        AnimatorSet exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.play(hideAlphaAnimator).with(slideOutAnimator);
        return exitAnimatorSet;
    }
}
