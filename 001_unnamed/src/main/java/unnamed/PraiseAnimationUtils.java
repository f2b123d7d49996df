/*
 * Static builders for rotate, fade and scale animations that pivot on the view's centre, combined
 * into a fade-out burst, a short head-shake and an endless width pulse.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class PraiseAnimationUtils {

    public static RotateAnimation createRotate(int fromDegrees, int toDegrees, long duration) {
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        // Reverse mode with one repeat plays the turn and then undoes it, so the whole animation
        // lasts twice the given duration.
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillBefore(true);
        anim.setRepeatCount(1);
        return anim;
    }

    public static AlphaAnimation createAlpha(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
        anim.setDuration(duration);
        return anim;
    }

    public static ScaleAnimation createScale(float fromScale, float toScale, long duration) {
        ScaleAnimation anim = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setFillBefore(true);
        return anim;
    }

    public static void playFadeScaleOut(ImageView view) {
        // Passing true makes the set share one interpolator across its children; the scale and the
        // fade both run for 300 ms together, growing the view to five times its size while alpha
        // drops from half to zero.
        AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation sa = createScale(1.0f, 5.0f, 300);
        AlphaAnimation aa = createAlpha(0.5f, 0.0f, 300);

        animSet.setFillBefore(true);
        animSet.addAnimation(aa);
        animSet.addAnimation(sa);
        view.startAnimation(animSet);
        animSet.setAnimationListener(new VisibilityAnimationListener(view));
    }

    /**
     * 摇头
     */
    public static void wobble(View view) {
        // The view turns to -20 degrees in 200 ms and back again in another 200 ms.
        AnimationSet animSet = new AnimationSet(true);
        RotateAnimation ra1 = createRotate(0, -20, 200);
        animSet.addAnimation(ra1);
        view.startAnimation(animSet);
    }

    public static void scaleToScreenWidth(View view) {
        int outGap = 24;
        int inGap = 16;
        float out = DensityUtils.dpToPx(outGap);
        float in = DensityUtils.dpToPx(inGap);
        float screen = DensityUtils.getScreenWidth();

        // The factor is the ratio of the width inside 16 dp margins to the width inside 24 dp
        // margins; if those margins come to 48 and 72 px on a 1080 px screen, it is 984 / 936,
        // about 1.05, and the endless reverse repeat swings the view between normal size and that
        // factor.
        float scale = (screen - in * 2) / (screen - out * 2);
        ScaleAnimation anim = createScale(1f, scale, 400);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }

}
