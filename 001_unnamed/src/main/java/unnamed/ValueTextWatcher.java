package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

/**
 * Typing in a field of the sign-up edit form: the form hears the new value after each change.
 */
public class ValueTextWatcher implements TextWatcher {
    public final PrivateBetaBaoMingEditView view;
    public final PrivateBaomingBean.BetaBean.DataBean bean;

    public ValueTextWatcher(PrivateBetaBaoMingEditView view, PrivateBaomingBean.BetaBean.DataBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.valueListener != null) {
            view.valueListener.onValueChanged(bean.getTitle(), bean.getName(), s + "");
        }
    }
}
