package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

/**
 * Close button of the new-medal dialog.
 */
public class CloseClickListener implements View.OnClickListener {
    public final MineCenterFragment fragment;

    public CloseClickListener(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.medalDialog.dismiss();
    }
}
