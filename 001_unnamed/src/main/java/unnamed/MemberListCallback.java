/*
 * Handles the response for one page of a member list. On success it passes the body and page index
 * to the activity, on error it sets the activity's FAILED state, and onFinish hides the progress
 * layout.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.circle.activity.MoreMemberActivity;

public class MemberListCallback extends TypedCallback<String> {
    public final MoreMemberActivity owner;
    /**
     * Kept so that handleResponse knows which page the body belongs to.
     */
    public final int pageIndex;

    public MemberListCallback(MoreMemberActivity owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // On error, load state 2 (FAILED) is set.
        MoreMemberActivity.callHandleState(this.owner, MoreMemberActivity.FAILED, null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        MoreMemberActivity.getProgressLayout(this.owner).setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        this.owner.handleResponse(response.body(), this.pageIndex);
    }
}
