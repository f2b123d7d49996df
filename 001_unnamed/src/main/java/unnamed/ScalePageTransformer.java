/*
 * Page transformer that shrinks, shifts and fades pages as they move away from the centred
 * position; pages fully past either side are made transparent.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.widget.VerticalViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.75f;
    public static final float MAX_SCALE = 1.0f;
    public final VerticalViewPager verticalViewPager;

    public ScalePageTransformer(VerticalViewPager vViewPager) {
        this.verticalViewPager = vViewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) {
            page.setAlpha(0);

        } else if (position <= 1) {
            // Scale falls linearly from 1 at the centre to a floor of 0.75: position 0.1 gives
            // 0.9, and anything from 0.25 outward gives 0.75. Because MAX_SCALE - MIN_SCALE equals
            // 1 - MIN_SCALE, the alpha set below always equals this factor, for example 0.9 at
            // scale 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position - 0));
            float vertMove = pageHeight * (1 - scaleFactor) / 2;
            float horzMove = pageWidth * (1 - scaleFactor) / 2;

            if (position < 0) {
                // Pages before the centre move down and pages after it move up, by half the height
                // lost to scaling minus a quarter of the width lost.
                page.setTranslationY(vertMove - horzMove / 2);
            } else {
                page.setTranslationY(-vertMove + horzMove / 2);
            }

            // Apply the scale factor
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            page.setAlpha(MIN_SCALE +
                (scaleFactor - MIN_SCALE) / (MAX_SCALE - MIN_SCALE) * (1 - MIN_SCALE));

        } else {
            page.setAlpha(0);
        }
    }
}
