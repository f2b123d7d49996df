/*
 * Click handler that opens the adapter's URL in an in-app web page titled with the app name
 * string.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;

public class RegisterLinkListener implements View.OnClickListener {

    public final BetaSignupAdapter adapter;

    public RegisterLinkListener(BetaSignupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The URL is read at click time, so a later change to the adapter's mUrl is picked up.
        String url = adapter.mUrl;
        WebActivity.startWebPageNoTag(adapter.mActivity, url, BetaSignupAdapter.getContext(adapter).getResources().getString(R.string.fans_app_name));
    }

}
