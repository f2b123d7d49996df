/*
 * Click handler that opens the stored URL in WebActivity, launching from the edit view's mContext
 * activity and passing the app-name string resource as the third argument.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;

//点击打开URL链接
public class OpenUrlClickListener implements View.OnClickListener {
    public final PrivateBetaBaoMingEditView editView;
    public final String url;

    public OpenUrlClickListener(PrivateBetaBaoMingEditView editView, String url) {
        this.editView = editView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // mContext is read at click time, not when the listener is built.
        Activity context = editView.mContext;
        WebActivity.startWebPageNoTag(context, url, context.getResources().getString(R.string.fans_app_name));
    }
}
