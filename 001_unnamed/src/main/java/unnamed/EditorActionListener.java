package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.fans.module.photograph.activity.SearchActivity;

/**
 * The keyboard's search (or enter) key searches like the search button.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public EditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            activity.widgetClick(SearchActivity.getSearchIcon(activity));
            return true;
        }
        return false;
    }
}
