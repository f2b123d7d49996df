/*
 * Scrolls a tab container so that the given tab sits in its middle. For a tab at left 500 with
 * width 200 in a container 1000 wide, it scrolls to 500 - (1000 - 200) / 2 = 100. It then clears
 * mTabSelector.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

public class TabCenterScroller implements Runnable {
    public final ScrollingTabContainerView owner;
    public final View tabView;

    public TabCenterScroller(ScrollingTabContainerView owner, View tabView) {
        this.owner = owner;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        this.owner.smoothScrollTo(this.tabView.getLeft() - ((this.owner.getWidth() - this.tabView.getWidth()) / 2), 0);
        this.owner.mTabSelector = null;
    }
}
