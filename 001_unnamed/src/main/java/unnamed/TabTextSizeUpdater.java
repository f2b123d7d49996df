/*
 * Sets a tab's text size in pixels somewhere between the layout's selected and unselected sizes,
 * according to the magnitude of fraction.
 */
package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.math.BigDecimal;

public class TabTextSizeUpdater implements Runnable {

    public final SmartTabLayout tabLayout;

    public final float fraction;
    public final TextView textView;

    public TabTextSizeUpdater(SmartTabLayout tabLayout, float fraction, TextView textView) {
        this.tabLayout = tabLayout;
        this.fraction = fraction;
        this.textView = textView;
    }

    @Override
    public void run() {
        // Moves the text size from the selected size towards the unselected size as |fraction| grows
        if (!(fraction >= -1 && fraction <= 1)) {
            // A NaN or out-of-range fraction fails the range test and gets the unselected size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabLayout.unselectedTextSize);
        } else {
            // Rounds to three decimals; e.g. selected 40, unselected 30, fraction -0.5 gives 40 -
            // |10 * -0.5| = 35.
            float scale = new BigDecimal(fraction).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            float size = tabLayout.selectedTextSize - Math.abs((tabLayout.selectedTextSize - tabLayout.unselectedTextSize) * scale);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
