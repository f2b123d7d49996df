package unnamed;

import com.huawei.fans.module.mine.fragment.HisTabFragment;

public class HisTabListener implements AccountCallback {
    public final HisTabFragment this$0;

    public HisTabListener(HisTabFragment hisTabFragment) {
        this.this$0 = hisTabFragment;
    }

    @Override // unnamed.AccountCallback
    public void onLoginSuccess() {
        HisTabFragment.callCancelFollow(this.this$0);
    }

    @Override // unnamed.AccountCallback
    public void onLoginFailed(int result) {
    }
}
