package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.fans.module.forum.activity.FollowUsersActivity;

/**
 * Filters the followed users by the typed keyword; the cancel button shows only while there is
 * text to clear.
 */
public class FollowUsersSearchWatcher implements TextWatcher {

    public final FollowUsersActivity activity;

    public FollowUsersSearchWatcher(FollowUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        FollowUsersActivity.getCancelView(activity).setVisibility(StringUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        if (FollowUsersActivity.getAdapter(activity) != null) {
            FollowUsersActivity.getAdapter(activity).setKeyword(StringUtils.asString(s));
        }
    }
}
