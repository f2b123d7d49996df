/*
 * Runnable that holds one FlowLayout and, each time it is run, passes it to
 * FlowLayout.refreshLayout.
 */
package unnamed;

import com.huawei.fans.widget.FlowLayout;

/**
 * Refreshes the given FlowLayout when run.
 */
public class FlowLayoutUpdater implements Runnable {
  public final FlowLayout flowLayout;

  public FlowLayoutUpdater(FlowLayout flowLayout) {
    this.flowLayout = flowLayout;
  }

  @Override
  public void run() {
    FlowLayout.refreshLayout(flowLayout);
  }
}
