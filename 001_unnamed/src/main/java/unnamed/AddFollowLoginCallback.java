package unnamed;

import com.huawei.fans.module.mine.fragment.HisTabFragment;

/** Follows the user once the sign-in asked for by the follow button has succeeded. */
public class AddFollowLoginCallback extends AccountCallback.Listener {
    public final HisTabFragment fragment;

    public AddFollowLoginCallback(HisTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        HisTabFragment.callAddFollow(fragment);
    }
}
