package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineEditUserDiaLogFragment;

public class UsernameCancelListener implements View.OnClickListener {
    public final MineEditUserDiaLogFragment fragment;

    public UsernameCancelListener(MineEditUserDiaLogFragment fragment) {
        this.fragment = fragment;
    }

    /** Cancel closes the dialog without submitting the username. */
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
