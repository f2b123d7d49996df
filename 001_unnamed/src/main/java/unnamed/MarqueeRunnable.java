/*
 * Packages a marquee view and an x/y offset into a Runnable, so MarqueeView.applyOffset can be
 * posted and run later with those values.
 */
package unnamed;

import com.huawei.fans.module.petalshop.view.MarqueeView;

public class MarqueeRunnable implements Runnable {
    public final MarqueeView view;
    public final int offsetX;
    public final int offsetY;

    public MarqueeRunnable(MarqueeView view, int offsetX, int offsetY) {
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        MarqueeView.applyOffset(view, offsetX, offsetY);
    }
}
