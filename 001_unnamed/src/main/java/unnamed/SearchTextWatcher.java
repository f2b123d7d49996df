package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.fans.module.forum.activity.publish.BaseSingleSelectorWithSearchActivity;

/**
 * Searches the selector on every edit; the cancel view shows only while there is text.
 */
public class SearchTextWatcher implements TextWatcher {
    public final BaseSingleSelectorWithSearchActivity activity;

    public SearchTextWatcher(BaseSingleSelectorWithSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.cancelView != null) {
            activity.cancelView.setVisibility(StringUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
        activity.search(s);
    }
}
