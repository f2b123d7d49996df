/*
 * Relays focus changes of a view inside a SearchView to the SearchView's query-text focus
 * listener.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Forwards focus changes to the search view's query text focus listener.
 */

public class SearchFocusForwarder implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (searchView.mOnQueryTextFocusChangeListener != null) {
            // The SearchView itself is passed as the source, not the view whose focus changed, and
            // nothing happens when no listener is set.
            searchView.mOnQueryTextFocusChangeListener.onFocusChange(searchView, focused);
        }
    }
}
