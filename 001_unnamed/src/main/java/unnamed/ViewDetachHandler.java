/*
 * When the watched view leaves its window, removes the popup's global-layout listener through a
 * live ViewTreeObserver, then unregisters itself so it runs only once.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewDetachHandler
    implements View.OnAttachStateChangeListener {
  public final be popup;

  public ViewDetachHandler(be popupMenu) {
    this.popup = popupMenu;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    ViewTreeObserver viewTreeObserver = popup.mTreeObserver;
    if (viewTreeObserver != null) {
      // A dead observer throws when it is used, so the view's current observer replaces the stored
      // one before removal.
      if (!viewTreeObserver.isAlive()) {
        popup.mTreeObserver = v.getViewTreeObserver();
      }
      popup.mTreeObserver.removeGlobalOnLayoutListener(popup.mGlobalLayoutListener);
    }
    v.removeOnAttachStateChangeListener(this);
  }
}
