package unnamed;

import android.view.View;

/** Passes clicks on to a listener until release() drops it (when the screen is destroyed). */
public class ClickHandler implements View.OnClickListener {
    public View.OnClickListener listener;

    public ClickHandler(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void release() {
        listener = null;
    }
}
