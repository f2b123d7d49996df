/*
 * On each global layout pass, re-reads whether the soft keyboard is showing and acts only on a
 * change from hidden to shown. It then checks the focused view in the fragment's recycler view,
 * and if that view is an EditText it passes it to the fragment's onEditorFocus with false.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsActiveFragment;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{


    public final BlogDetailsActiveFragment fragment;

    public final Activity activity;

    public boolean keyboardShowing;

    public KeyboardLayoutListener(BlogDetailsActiveFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
        keyboardShowing = ViewUtils.isKeyboardShowing(this.activity);
    }

    @Override
    public void onGlobalLayout() {
        // The activity is looked up from the fragment on every pass; the one given to the
        // constructor is used only for the starting state.
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // The new state is stored before the early returns, so a hide is recorded and the next
        // show counts as a change.
        boolean oldShowing = keyboardShowing;
        keyboardShowing = ViewUtils.isKeyboardShowing(activity);

        //隐藏不处理
        if(!keyboardShowing){
            return;
        }

        //状态未变化不处理
        if(oldShowing == keyboardShowing) {
            return;
        }

        View pv = BlogDetailsActiveFragment.getRecyclerView(fragment).findFocus();
        //非输入框不处理
        if (pv instanceof EditText) {
            fragment.onEditorFocus((EditText) pv, false);
        }
    }
}
