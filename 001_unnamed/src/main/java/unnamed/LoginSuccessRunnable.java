package unnamed;

import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;

/**
 * After the login state changed, loads the plates again (the followed plates depend on it).
 */
public class LoginSuccessRunnable implements Runnable {

    public final SelectorOfPlateToPublishActivity activity;

    public LoginSuccessRunnable(SelectorOfPlateToPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SelectorOfPlateToPublishActivity.loadPlates(activity);
    }
}
