package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

/**
 * Cancel of the nickname dialog: closes it without a request.
 */
public class UsernameCancelClickListener implements View.OnClickListener {
    public final MineCenterFragment fragment;

    public UsernameCancelClickListener(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.editUsernameDialog.dismiss();
    }
}
