/*
 * Handles the result of the first-page request. On error, it hides the loading layout, shows
 * first_layout and a load-error toast. On success, it only saves the raw body string to
 * preferences under the key "firstdata", so the views are left unchanged.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

public class FirstFragmentCallback extends TypedCallback<String> {
    public final FirstFragment fragment;

    public FirstFragmentCallback(FirstFragment firstFragment) {
        this.fragment = firstFragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        // The base error handling runs before the fragment's views are changed.
        super.onError(response);
        fragment.ll_loading_progress_layout.setVisibility(View.GONE);
        fragment.first_layout.setVisibility(View.VISIBLE);
        ToastHelper.show(R.string.load_photolist_error);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String firstdata = response.body();
        FansPreferences.getInstance().setFirstDataValue("firstdata", firstdata);
    }
}
