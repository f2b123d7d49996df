package unnamed;

import android.view.View;

import com.huawei.fans.MainFragment;

/** A tap anywhere on the first-run tutorial mask closes it. */
public class MaskedLayoutClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MaskedLayoutClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(fragment.maskedDialog, true);
    }
}
