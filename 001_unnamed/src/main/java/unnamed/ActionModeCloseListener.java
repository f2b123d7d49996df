/*
 * Click listener that ends an action mode: each click calls finish on the stored ActionModeHandle,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

public class ActionModeCloseListener implements View.OnClickListener
{
    public final ActionBarContextView actionBarContextView;
    public final ActionModeHandle actionMode;

    /**
     * Both references are stored as given; onClick dereferences actionMode, so a null handle
     * throws on the first click.
     */
    public ActionModeCloseListener(ActionBarContextView aActionBarContextView, ActionModeHandle aActionMode)
    {
        actionBarContextView = aActionBarContextView;
        actionMode = aActionMode;
    }

    @Override
    public void onClick(View v)
    {
        // finish the current action mode when clicked
        actionMode.finish();
    }
}
