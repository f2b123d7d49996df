package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsActiveFragment;

/**
 * When focus leaves a join field for a view that is not an input, the fragment drops the field's
 * focus and keyboard.
 */
public class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final BlogDetailsActiveFragment fragment;

    public FocusChangeListener(BlogDetailsActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (oldFocus instanceof EditText && !(newFocus instanceof EditText)) {
            fragment.onEditorFocus((EditText) oldFocus, false);
        }
    }
}
