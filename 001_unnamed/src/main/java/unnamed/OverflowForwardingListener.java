/*
 * Forwards a drag from a view into the overflow menu popup: starting shows the menu, stopping
 * hides it unless Dka is set, and the popup is looked up through Bka.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionMenuPresenter;

public class OverflowForwardingListener extends ForwardingListener {
    final ActionMenuPresenter.seven menuButton;
    final ActionMenuPresenter presenter;

    public OverflowForwardingListener(ActionMenuPresenter.seven menuButton, View view, ActionMenuPresenter presenter) {
        super(view);
        this.menuButton = menuButton;
        this.presenter = presenter;
    }

    @Override
    public ShowableListMenu getPopup() {
        if (this.menuButton.this$0.Bka == null) {
            return null;
        }
        return this.menuButton.this$0.Bka.getPopup();
    }

    @Override
    public boolean onForwardingStarted() {
        this.menuButton.this$0.showOverflowMenu();
        return true;
    }

    @Override
    public boolean onForwardingStopped() {
        // When Dka is non-null, the menu is left open and false is returned.
        if (this.menuButton.this$0.Dka != null) {
            return false;
        }
        this.menuButton.this$0.hideOverflowMenu();
        return true;
    }
}
