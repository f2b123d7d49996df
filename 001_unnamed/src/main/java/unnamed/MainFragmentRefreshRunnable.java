package unnamed;

import com.huawei.fans.HwFansActivity;

/** After a sign-in (the login cookie arrived) the home screen asks again for the user's unread news. */
public class MainFragmentRefreshRunnable implements Runnable {
    public final HwFansActivity activity;

    public MainFragmentRefreshRunnable(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mFragment != null && activity.mFragment.isAdded()) {
            activity.mFragment.requestUnreadNews();
        }
    }
}
