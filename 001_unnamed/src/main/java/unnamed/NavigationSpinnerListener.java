/*
 * Forwards spinner selections to an action bar navigation listener, passing the selected position
 * and id; a null listener makes selections do nothing, and clearing the selection is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;

public class NavigationSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ActionBar.OnNavigationListener mListener;

    public NavigationSpinnerListener(final ActionBar.OnNavigationListener l) {
        mListener = l;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (mListener != null) {
            mListener.onNavigationItemSelected(position, id);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {}
}
