/*
 * Click handler that takes no action; it only keeps a reference to the dialog it was built for.
 */
package unnamed;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public final BlogDelListDialog dialog;

    public EmptyClickListener(BlogDelListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // clicks are consumed without any action
    }
}
