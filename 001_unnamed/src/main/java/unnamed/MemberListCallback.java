package unnamed;

import android.view.View;

import com.huawei.fans.module.circle.activity.MoreMemberActivity;

public class MemberListCallback extends TypedCallback<String> {
    public final MoreMemberActivity owner;
    public final int pageIndex;

    public MemberListCallback(MoreMemberActivity owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // On error, the current page is recorded as failed and load state 2 is set.
        MoreMemberActivity.setFailedPage(this.owner, MoreMemberActivity.getPage(this.owner));
        MoreMemberActivity.setLoadState(this.owner, 2, null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish hides the loading view whatever the outcome.
        MoreMemberActivity.getLoadingView(this.owner).setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        MoreMemberActivity.setLoadedPage(this.owner, MoreMemberActivity.getPage(this.owner));
        // pageIndex is the value fixed when this callback was created, not read from the activity
        // now.
        this.owner.showMembers(response.body(), this.pageIndex);
    }
}
