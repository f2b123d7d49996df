package unnamed;

import android.view.View;

/**
 * Receives add, remove and click notifications for views.
 */
public interface ViewEventListener{

    public void onViewAdded(View view);

    public void onViewRemoved(View view);

    public void onViewClicked(View view);
}
