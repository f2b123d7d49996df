package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.focus.adapter.FocusUserAdapter;

/**
 * The answer to following (or unfollowing) a recommended user: on success the row's follow
 * button turns to the other state; otherwise the server's message shows.
 */
public class FollowResponseCallback extends TypedCallback<String> {
    public final FocusUserAdapter adapter;
    public final LinearLayout focusOnGroup;
    public final LinearLayout focusOnGroupYes;

    public FollowResponseCallback(FocusUserAdapter adapter, LinearLayout focusOnGroup, LinearLayout focusOnGroupYes) {
        this.adapter = adapter;
        this.focusOnGroup = focusOnGroup;
        this.focusOnGroupYes = focusOnGroupYes;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (FocusAdapter.getResult(response.body()) == 0) {
            boolean followed = focusOnGroup.getVisibility() == View.VISIBLE;
            focusOnGroup.setVisibility(followed ? View.GONE : View.VISIBLE);
            focusOnGroupYes.setVisibility(View.GONE);
        } else {
            String msg = FocusAdapter.getResultMsg(response.body());
            ToastHelper.showText(StringUtils.isEmpty(msg)
                    ? focusOnGroup.getResources().getString(R.string.data_failed_tips) : msg);
        }
    }
}
