/*
 * Forwards the text of the view's baoming_edittext to its checkListener, tagged with the bean's
 * title and name.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingView;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

public class BaoMingViewTextWatcher implements TextWatcher {
    public final PrivateBetaBaoMingView view;
    public final PrivateBaomingBean.BetaBean.DataBean bean;

    public BaoMingViewTextWatcher(PrivateBetaBaoMingView view, PrivateBaomingBean.BetaBean.DataBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Reports the old text before each change and skips an empty field, so an edit of
        // non-empty text notifies twice: first with the old text, then with the new.
        if (!TextUtils.isEmpty(view.baoming_edittext.getText().toString())) {
            if (view.checkListener != null) {
                view.checkListener.onCheck(bean.getTitle(), bean.getName(), view.baoming_edittext.getText().toString() + "");
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger5.info(" editable: " + s + view.mPosition);


        // Reports the new text even when it is empty, so clearing the field still reaches the
        // listener; a null listener is skipped.
        if (view.checkListener != null) {
            view.checkListener.onCheck(bean.getTitle(), bean.getName(), s + "");
        }
    }
}
