package unnamed;

import android.view.View;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingView;

/**
 * The register link of a sign-up form's account field: opens the beta's page (its url) in the web screen.
 */
public class RegisterClickListener implements View.OnClickListener {
    public final PrivateBetaBaoMingView view;
    public final String url;

    public RegisterClickListener(PrivateBetaBaoMingView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(url)) {
            view.mContext.startActivity(WebActivity.createWebIntentNoTag(view.mContext, url, null));
        }
    }
}
