package unnamed;

import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;

/**
 * Login asked for by the followed-plates tab: once signed in, the plates are loaded again so the
 * followed section shows the user's plates.
 */
public class PlateLoginCallback extends AccountCallback.Listener {

    public final ForumPlatesAllActivity activity;

    public PlateLoginCallback(ForumPlatesAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        ForumPlatesAllActivity.requestPlates(activity);
    }
}
