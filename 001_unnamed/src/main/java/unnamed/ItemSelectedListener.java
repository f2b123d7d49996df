/*
 * Forwards each adapter-view selection to a SearchView by calling its j method with the selected
 * position. The row view and id are unused, and losing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SearchView searchView;

    public ItemSelectedListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.searchView.j(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
