/*
 * When run, sets the pager's scroll state to 0 through the static setPagerScrollState, then calls
 * populate() on the pager, in that order.
 */
package unnamed;

import com.huawei.fans.widget.VerticalViewPager;

public class VerticalPagerResetRunnable implements Runnable{
            public final VerticalViewPager pager;

            public VerticalPagerResetRunnable(VerticalViewPager pager) {
                this.pager = pager;
            }

            @Override
            public void run() {
                VerticalViewPager.setPagerScrollState(this.pager, 0);
                this.pager.populate();
            }
        }
