/*
 * Forwards each scroll change from a view tree observer to the ActivityTimer it was built with,
 * passing the scroll view obtained from that timer.
 */
package unnamed;

import android.view.ViewTreeObserver;

public class ScrollListener2 implements ViewTreeObserver.OnScrollChangedListener {
        public final ActivityTimer  target;

        public ScrollListener2(ActivityTimer timer) {
            this.target = timer;
        }

        @Override
        public void onScrollChanged() {
            target.onScroll(ActivityTimer.getScrollView(this.target));
        }
}
