/*
 * Links the agreement checkbox to the baoming_button. Checking it enables the button with a blue
 * background, and unchecking disables it with the neice_button background.
 */
package unnamed;

import android.widget.CompoundButton;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;

public class PrivateBetaBaoMingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivateBetaBaoMingActivity activity;

    public PrivateBetaBaoMingCheckListener(PrivateBetaBaoMingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Text stays white in both states. Only the enabled flag and background color change.
        if (isChecked) {
            activity.baoming_button.setEnabled(true);
            activity.baoming_button.setBackgroundColor(activity.getResources().getColor(R.color.text_color_blue));
            activity.baoming_button.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            // Disabling stops the button from accepting taps until the box is checked again.
            activity.baoming_button.setEnabled(false);
            activity.baoming_button.setBackgroundColor(activity.getResources().getColor(R.color.neice_button));
            activity.baoming_button.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
}
