/*
 * Adapts TextWatcher to a SearchView: each onTextChanged call forwards the current text to
 * searchView.onTextChanged, and the before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

public class SearchViewTextWatcher implements TextWatcher {
    private final SearchView searchView;

    public SearchViewTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, not just the changed range.
        searchView.onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
