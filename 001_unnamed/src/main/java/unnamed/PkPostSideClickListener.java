/*
 * Throttles PK post side clicks: a click within waitTime of the last accepted one, as stored in
 * FansPreferences, shows a slow-down toast; otherwise the time is stored and the click is
 * forwarded.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.widget.PkPostView;

public class PkPostSideClickListener implements View.OnClickListener {
    public final PkPostView pkPostView;
    public final ViewClickCallback listener;

    public PkPostSideClickListener(PkPostView pkPostView, ViewClickCallback listener) {
        this.pkPostView = pkPostView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        pkPostView.timeStamp = System.currentTimeMillis();
        // E.g. waitTime 1000, stored 5000, now 5600: the gap of 600 is too short, and the rejected
        // click leaves the stored time unchanged.
        if (pkPostView.timeStamp - FansPreferences.getInstance().getPkLastTime() < pkPostView.waitTime) {
            ToastHelper.showText("您手速太快啦，请稍后重试");
        } else {
            FansPreferences.getInstance().setPkLastTime(pkPostView.timeStamp);
            listener.onViewClicked(v);
        }
    }
}
