package unnamed;

import android.view.View;

/**
 * A click listener whose subclasses handle the clicked view in onViewClick.
 */
public abstract class BaseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
