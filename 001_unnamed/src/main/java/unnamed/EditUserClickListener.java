/*
 * Forwards every click to the fragment's static callSubmitUsername, passing the fragment captured
 * at construction.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineEditUserDiaLogFragment;

public class EditUserClickListener implements View.OnClickListener {
    public final MineEditUserDiaLogFragment fragment;

    public EditUserClickListener(MineEditUserDiaLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MineEditUserDiaLogFragment.callSubmitUsername(fragment);
    }
}
