package unnamed;

import android.widget.CompoundButton;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;

public class BaomingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivateBetaBaoMingEditActivity this$0;

    public BaomingCheckedListener(PrivateBetaBaoMingEditActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button is enabled only while the box is checked. Text stays white either way; only
        // the background colour changes.
        if (isChecked){
            this$0.baoming_button.setEnabled(true);
            this$0.baoming_button.setBackgroundColor(this$0.getResources().getColor(R.color.text_color_blue));
            this$0.baoming_button.setTextColor(this$0.getResources().getColor(R.color.white));
        }else {
            this$0.baoming_button.setEnabled(false);
            this$0.baoming_button.setBackgroundColor(this$0.getResources().getColor(R.color.neice_button));
            this$0.baoming_button.setTextColor(this$0.getResources().getColor(R.color.white));
        }
    }
}
