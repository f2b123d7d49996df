package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineAboutFragment;

/**
 * Stop on the stop-service dialog: withdraws the privacy consent on the server; LogoutCallback
 * then resets the consents and ends the app.
 */
public class StopServiceConfirmListener implements View.OnClickListener {
    public final MineAboutFragment fragment;

    public StopServiceConfirmListener(MineAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestAbout(0);
    }
}
