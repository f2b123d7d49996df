/*
 * Handles the HTTP reply to a follow request. The body is reduced to a code by
 * FocusAdapter.getResult. A code of 0 sets the follow layout to gone or visible from
 * hideWhenFollowed; any other code shows the alr_follow string as a toast. Errors are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.fans.R;

public final class FocusFollowResultCallback extends TypedCallback<String> {
    public final boolean hideWhenFollowed;
    public final LinearLayout followLayout;
    public final Context context;

    public FocusFollowResultCallback(boolean hideWhenFollowed, LinearLayout followLayout, Context context) {
        this.hideWhenFollowed = hideWhenFollowed;
        this.followLayout = followLayout;
        this.context = context;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (FocusAdapter.getResult(response.body()) == 0) {
            if (this.hideWhenFollowed) {
                this.followLayout.setVisibility(View.GONE);
            } else {
                this.followLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastHelper.showText(this.context.getResources().getString(R.string.alr_follow));
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
    }
}
