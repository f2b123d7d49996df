package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Listens for global layout events on the given view. When its visible height shrinks by more
 * than 200 pixels, it assumes the keyboard was shown; any other height change is reported as the
 * keyboard being hidden.
 */
public final class KeyboardVisibilityListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

  public final View view;
  public final KeyboardUtils.Four listener;

  public KeyboardVisibilityListener2(View view, KeyboardUtils.Four listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public void onGlobalLayout() {
    Rect rect = new Rect();
    view.getWindowVisibleDisplayFrame(rect);
    int height = rect.height();

    if (KeyboardUtils.layoutCount == 0) {
      KeyboardUtils.layoutCount = height;
      return;
    } else if (KeyboardUtils.layoutCount == height) {
      return;
    }

    int diff = KeyboardUtils.layoutCount - height;
    if (diff > 200) {
      listener.onKeyboardShown();
      KeyboardUtils.layoutCount = height;
    } else {
      listener.onKeyboardHidden();
      KeyboardUtils.layoutCount = height;
    }
  }
}
