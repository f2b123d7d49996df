package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.widget.SettingSwitch;

public class SwitchClickListener implements View.OnClickListener {
    public final SettingSwitch settingSwitch;

    public SwitchClickListener(SettingSwitch settingSwitch) {
        this.settingSwitch = settingSwitch;
    }

    /** A click slides the knob to the other end, unless it is already moving. */
    @Override
    public void onClick(View v) {
        SettingSwitch.SwitchAnimator animator = SettingSwitch.getAnimator(settingSwitch);
        if (!animator.isAnimating()) {
            animator.start();
        }
    }
}
