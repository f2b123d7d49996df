/*
 * Ties the activity's baoming_button to a compound button's state. Checking enables the button
 * with a blue background; unchecking disables it with the neice_button color.
 */
package unnamed;

import android.widget.CompoundButton;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;

public class BaomingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivateBetaBaoMingEditActivity activity;

    public BaomingCheckedListener(PrivateBetaBaoMingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            activity.baoming_button.setEnabled(true);
            activity.baoming_button.setBackgroundColor(activity.getResources().getColor(R.color.text_color_blue));
            activity.baoming_button.setTextColor(activity.getResources().getColor(R.color.white));
        }else {
            activity.baoming_button.setEnabled(false);
            activity.baoming_button.setBackgroundColor(activity.getResources().getColor(R.color.neice_button));
            // The text color is white in both branches, so only the enabled flag and the
            // background change with the check state.
            activity.baoming_button.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
}
