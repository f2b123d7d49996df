/*
 * Waits for a MarqueeView's global layout, then unregisters itself and starts the marquee with the
 * stored text, offset and speed.
 */
package unnamed;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.huawei.fans.module.petalshop.view.MarqueeView;

public class MarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MarqueeView marqueeView;
    public final String text;
    public final int offset;
    public final int speed;

    public MarqueeLayoutListener(MarqueeView marqueeView, String text, int offset, int speed) {
        this.marqueeView = marqueeView;
        this.text = text;
        this.offset = offset;
        this.speed = speed;
    }

    @Override
    public void onGlobalLayout() {
        // Removal comes first because global layout fires on every layout pass, and a listener
        // left registered would restart the marquee each time. Below API 16 only the older
        // removeGlobalOnLayoutListener exists.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            marqueeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            marqueeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        MarqueeView.startMarquee(marqueeView, text, offset, speed);
    }
}
