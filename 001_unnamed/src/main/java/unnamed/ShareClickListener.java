/*
 * Click listener that, only when the adapter allows clicks, opens a share dialog on the adapter's
 * activity with a callback bound to this listener. It then records a share analytics event keyed
 * by the recommendation's tid.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ShareClickListener implements View.OnClickListener {
    public final ParseRecommenBean recommendBean;
    public final PhotographAdapter adapter;

    public ShareClickListener(PhotographAdapter adapter, ParseRecommenBean recommendBean) {
        this.adapter = adapter;
        this.recommendBean = recommendBean;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.canClick()) {
            ShareCallback callback = new ShareCallback(this);
            // The adapter's context is cast to Activity, so a context that is not an Activity
            // throws ClassCastException.
            DialogUtils.showDialog(ShareDialog.newInstance((Activity) PhotographAdapter.getContext(this.adapter), callback));
            AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE, null, String.valueOf(this.recommendBean.getTid()));
        }
    }
}
