/*
 * Forwards each non-empty edit in a signup form field to the adapter's signup listener, tagged
 * with the field's title and name from its data bean; only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

public class BaomingTextWatcher implements TextWatcher {

	public final BetaSignupAdapter adapter;
	public final PrivateBaomingBean.BetaBean.DataBean dataBean;

	public BaomingTextWatcher(BetaSignupAdapter adapter, PrivateBaomingBean.BetaBean.DataBean dataBean) {
		this.adapter = adapter;
		this.dataBean = dataBean;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// An empty field sends no update, so clearing the text is never reported to the listener.
		if (!TextUtils.isEmpty(editable)) {
			if (adapter.signupListener != null) {
				adapter.signupListener.onInputChanged(dataBean.getTitle(), dataBean.getName(), editable + "");
			}
		}
	}
}
