/*
 * When run, asks the held view to schedule a new measure and layout pass; it does nothing else.
 */
package unnamed;

import android.view.View;

public class RequestLayoutRunnable implements Runnable {
  public final View.OnLayoutChangeListener listener;
  public final View layoutView;

  public RequestLayoutRunnable(View.OnLayoutChangeListener listener, View layoutView) {
    this.listener = listener;
    this.layoutView = layoutView;
  }

  @Override
  public void run() {
    layoutView.requestLayout();
  }
}
