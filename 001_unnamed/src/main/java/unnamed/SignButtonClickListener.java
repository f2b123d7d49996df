/*
 * Handles child clicks in a list adapter and acts only on the sign button.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;

public class SignButtonClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SignDaysLoadCallback signDaysCallback;

    public SignButtonClickListener(SignDaysLoadCallback signDaysCallback2) {
        this.signDaysCallback = signDaysCallback2;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.sign_button) {
            // When ScreenUtils.isHwidLoginEnabled returns false, a silent login is started
            // instead; otherwise it calls loadContinueSign on the fragment held by the sign-days
            // callback.
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();
            } else {
                signDaysCallback.fragment.loadContinueSign();
            }
        }
    }
}
