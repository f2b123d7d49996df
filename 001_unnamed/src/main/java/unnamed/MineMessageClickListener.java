/*
 * Confirms a delete from the message screen: it closes the fragment's dialog first, then asks the
 * fragment to send its delete request.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineMessageFragment;

public class MineMessageClickListener implements View.OnClickListener {
    public final MineMessageFragment fragment;

    public MineMessageClickListener(MineMessageFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        MineMessageFragment.requestDelete(fragment);
    }
}
