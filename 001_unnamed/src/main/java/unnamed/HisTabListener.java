/*
 * Login callback for a fragment: after a successful login it retries the fragment's cancel-follow
 * action, and a failed login is ignored whatever its result code.
 */
package unnamed;

import com.huawei.fans.module.mine.fragment.HisTabFragment;

public class HisTabListener implements AccountCallback {
    public final HisTabFragment fragment;

    public HisTabListener(HisTabFragment hisTabFragment) {
        this.fragment = hisTabFragment;
    }

    @Override // unnamed.AccountCallback
    public void onLoginSuccess() {
        HisTabFragment.callCancelFollow(this.fragment);
    }

    @Override // unnamed.AccountCallback
    public void onLoginFailed(int result) {
    }
}
