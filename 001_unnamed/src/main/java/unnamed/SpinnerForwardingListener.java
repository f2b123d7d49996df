/*
 * Forwarding listener for a spinner that returns the stored popup and, when forwarding starts,
 * shows the spinner's mPopup if it is not already showing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerForwardingListener extends ForwardingListener {
    public final AppCompatSpinner spinner;
    public final AppCompatSpinner.score popup;
    
    public SpinnerForwardingListener(AppCompatSpinner spinner, View source, AppCompatSpinner.score popup) {
        super(source);
        this.spinner = spinner;
        this.popup = popup;
    }
    
    @Override
    public ShowablePopup getPopup() {
        return popup;
    }
    
    @Override
    public boolean onForwardingStarted() {
        if (!spinner.mPopup.isShowing())
            spinner.mPopup.show();
        
        // Returns true even when the popup was already open.
        return true;
    }
}
