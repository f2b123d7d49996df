/*
 * Click listener that dismisses the medal activity's shareDialog. The field is read at click time,
 * so it has to be assigned before any click.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMedalActivity;

public class MedalDismissClickListener implements View.OnClickListener {
    public final MineMedalActivity activity;

    public MedalDismissClickListener(MineMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
