/*
 * Click listener that closes the medal dialog held by the given MineMedalActivity.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMedalActivity;

/**
 * 勋章弹窗隐藏监听器
 *
 */
public class MedalDismissListener implements View.OnClickListener {

    public final MineMedalActivity activity;

    public MedalDismissListener(MineMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.medalDialog.dismiss();
    }
}
